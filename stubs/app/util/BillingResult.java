// Stand-in for Play Billing's result of a billing call (not served here). Also stands for the
// spellings d3.f_2 (field a) and billing.PurchaseResult. The stand-in answers 0 = OK, 1 = cancelled
// by the user, 5 = developer error or -1 = service disconnected; the app also knows -2, 2, 3, 4, 7.
package app.util;

public final class BillingResult {

    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
