// Stand-in for kotlinx.coroutines.internal.Symbol (the bundled kotlinx-coroutines copy's "NULL"
// marker under an R8-merged name): a named marker object.
package common;

public final class BillingRequest {
    public final String symbol;
    public final int kind;

    public BillingRequest(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return '<' + symbol + '>';
    }
}
