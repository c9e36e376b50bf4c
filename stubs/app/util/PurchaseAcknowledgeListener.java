// Stand-in for Play Billing's purchases-updated listener (told of the end of a purchase flow);
// the spelling d3.k_2 (e) is the same thing.
package app.util;

import java.util.List;

public interface PurchaseAcknowledgeListener {
    void onPurchaseAcknowledge(BillingResult billingResult, List purchases);
}
