// Stand-in for Play Billing's small option objects, merged under one class with a kind (also
// spelled options.BillingConfig, app.config.BillingConfig, config.BillingConfig): kind 10 = the
// pending-purchases option of the client builder, kind 9 = the default update option of a purchase
// flow. No caller reads an option back, so the stand-in keeps nothing.
package billing;

public final class BillingConfig {

    public BillingConfig(int kind) {
    }
}
