// Stand-in for Play Billing's purchases-response listener (answer to a query of the owned
// purchases); the spelling d3.l_2 (a) is the same thing.
package app.util;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchaseUpdate(BillingResult billingResult, List purchases);
}
