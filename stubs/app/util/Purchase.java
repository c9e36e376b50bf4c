// Stand-in for Play Billing's Purchase (not served here). Also stands for d3.j and
// billing.PurchaseInfo. The billing stand-in never makes one by itself: only a test puts one in
// (BillingClient.addPurchaseForTest).
package app.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public final class Purchase {

    // 1 = purchased, 2 = pending
    private final int purchaseState;
    private final String purchaseToken;
    private final List<String> products;
    public final JSONObject originalJson;

    public Purchase(String productId, int purchaseState, String purchaseToken, boolean acknowledged) {
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.products = Collections.singletonList(productId);
        JSONObject json = new JSONObject();
        try {
            json.put("productId", productId);
            json.put("purchaseState", purchaseState);
            json.put("purchaseToken", purchaseToken);
            json.put("acknowledged", acknowledged);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.originalJson = json;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }
}
