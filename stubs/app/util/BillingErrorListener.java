// Stand-in for Play Billing's product-details response listener; the spelling d3.i_2 (c) is the
// same thing.
package app.util;

import results.ProductQueryResult;

public interface BillingErrorListener {
    void onBillingError(ProductQueryResult result);
}
