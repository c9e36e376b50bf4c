// Stand-in for Play Billing's result of a billing call (not served here). Also stands for the
// spellings d3.f_2 (field a) and billing.PurchaseResult. 0 = OK, 1 = cancelled by the user,
// 3 = billing unavailable, 7 = item already owned.
package app.util;

public final class BillingResult {

    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
