// Stand-in for Play Billing's client builder (not served here). Also stands for d3.b_2 (fields
// c / a / d, a() = build). listener is told of the end of each purchase flow.
package app.util;

import android.content.Context;

public final class BillingClientBuilder {

    private final Context context;
    public PurchaseAcknowledgeListener listener;
    public Object config;
    public boolean pendingPurchases;

    public BillingClientBuilder(Context context) {
        this.context = context;
    }

    public BillingClient build() {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        return new BillingClient(context, listener);
    }
}
