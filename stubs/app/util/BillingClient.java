// Stand-in for Play Billing's client (not served here; no store, no network). Also stands for
// billing.BillingManager and d3.c_2. It answers UNPAID: the store catalogue offers the products
// asked for, but no purchase is ever made, so a purchase flow ends cancelled by the user and a
// query of the owned purchases finds none. Only a test may put a purchase in, with
// addPurchaseForTest; a flow for a product so owned ends ITEM_ALREADY_OWNED, as the store answers.
// Answers come later on the main thread, as from a real service.
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import billing.BillingStateListener;
import billing.ProductInfo;
import purchase.PurchaseFlowParams;
import queries.BillingQueryParams;
import requests.BillingRequest;
import results.ProductQueryResult;

public class BillingClient {

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int DEVELOPER_ERROR = 5;
    private static final int ITEM_ALREADY_OWNED = 7;

    // Purchases a test has put in; empty unless a test's own call adds one
    private static final List<Purchase> testPurchases = new ArrayList<>();

    public static synchronized void addPurchaseForTest(Purchase purchase) {
        testPurchases.add(purchase);
    }

    public static synchronized void clearPurchasesForTest() {
        testPurchases.clear();
    }

    private static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(testPurchases);
    }

    private final PurchaseAcknowledgeListener listener;
    public boolean ready;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingClient(Context context, PurchaseAcknowledgeListener listener) {
        this.listener = listener;
    }

    public boolean checkReady() {
        return ready;
    }

    public void startConnection(final BillingStateListener stateListener) {
        ready = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onSetupFinished(new BillingResult(OK));
            }
        });
    }

    public void endConnection() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void acknowledgePurchase(BillingRequest params, final BillingCallback callback) {
        final int code;
        if (!ready) {
            code = SERVICE_DISCONNECTED;
        } else if (params.argument == null || !isOwned(params.argument)) {
            // Nothing with this token was bought
            code = DEVELOPER_ERROR;
        } else {
            code = OK;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onBillingResult(new BillingResult(code));
            }
        });
    }

    public void queryPurchases(BillingQueryParams params, final PurchaseUpdateListener callback) {
        final int code = ready ? OK : SERVICE_DISCONNECTED;
        final List<Purchase> purchases = ready && "inapp".equals(params.productType) ? ownedPurchases() : new ArrayList<Purchase>();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPurchaseUpdate(new BillingResult(code), purchases);
            }
        });
    }

    // params is the built query: the bundled copy's adapter.ActionHandler of kind 4, whose target
    // is the list of query.ProductDetails.Product asked for.
    public void queryProductDetails(adapter.ActionHandler params, final BillingErrorListener callback) {
        final List<ProductInfo> found = new ArrayList<>();
        if (ready && params.target instanceof List) {
            for (Object entry : (List) params.target) {
                query.ProductDetails.Product product = (query.ProductDetails.Product) entry;
                found.add(new ProductInfo(product.productId, "offer-" + product.productId));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onBillingError(new ProductQueryResult(found));
            }
        });
    }

    /**
     * The flow opens (OK) and then ends as if the user had cancelled it: the listener is told
     * USER_CANCELED with no purchases, or ITEM_ALREADY_OWNED when a purchase of an asked product
     * is owned.
     */
    public BillingResult launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        if (!ready) {
            return new BillingResult(SERVICE_DISCONNECTED);
        }
        int answer = USER_CANCELED;
        for (Purchase purchase : ownedPurchases()) {
            if (purchase.getPurchaseState() == 1 && params.productIds.containsAll(purchase.getProducts())) {
                answer = ITEM_ALREADY_OWNED;
            }
        }
        final int code = answer;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseAcknowledge(new BillingResult(code), null);
            }
        });
        return new BillingResult(OK);
    }

    private static boolean isOwned(String token) {
        for (Purchase purchase : ownedPurchases()) {
            if (token.equals(purchase.getPurchaseToken())) {
                return true;
            }
        }
        return false;
    }
}
