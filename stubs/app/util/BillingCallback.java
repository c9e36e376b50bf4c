// Stand-in for Play Billing's acknowledge-purchase response listener; the spelling d3.a_2 (d) is
// the same thing.
package app.util;

public interface BillingCallback {
    void onBillingResult(BillingResult billingResult);
}
