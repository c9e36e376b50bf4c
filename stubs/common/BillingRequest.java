// Stand-in for kotlinx.coroutines.internal.Symbol (the bundled kotlinx-coroutines copy's "NULL"
// marker under an R8-merged name): a named marker object.
package common;

public final class BillingRequest {
    private final String symbol;

    public BillingRequest(String symbol, int kind) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return '<' + symbol + '>';
    }
}
