// Stand-in for Play Billing's small request builders, merged under one class with a kind (also
// spelled app.request.BillingRequest): kind 2 = acknowledge a purchase (argument = purchase token),
// kind 3 = query the owned purchases (argument = product type, build() gives the query). The
// argument is also spelled purchaseToken / value by some callers.
package requests;

import queries.BillingQueryParams;

public final class BillingRequest {

    public String argument;

    public BillingRequest(int kind) {
    }

    public BillingQueryParams build() {
        if (argument == null) {
            throw new IllegalArgumentException("Product type must be set");
        }
        return new BillingQueryParams(argument);
    }
}
