// Stand-in for Play Billing's small option objects, merged under one class with a kind (also
// spelled options.BillingConfig, app.config.BillingConfig, config.BillingConfig): kind 10 = the
// pending-purchases option of the client builder, kind 9 = the default update option of a purchase
// flow. The stand-in only keeps the kind.
package billing;

public final class BillingConfig {

    public final int kind;

    public BillingConfig(int kind) {
        this.kind = kind;
    }
}
