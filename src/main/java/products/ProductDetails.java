package products;

import android.app.Activity;

import app.sim.ContactsUpdateObserver;
import app.util.BillingResult;

import billing.BillingStateListener;

import com.ralvarex.simcontacts.MainActivity;

import queries.BillingQueryParams;
import requests.BillingRequest;

/**
 * Connection listener of the weekly purchase check (kind 16, started by MainActivity.onCreate;
 * also spelled app.billing.ProductDetails). Once connected it asks for the owned in-app purchases,
 * and ContactsUpdateObserver keeps or removes the Pro flag from the answer. A failed or lost
 * connection ends the check without changing anything.
 */
public final class ProductDetails implements BillingStateListener {
    public final int kind;
    public final Activity activity;

    public ProductDetails(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSetupFinished(BillingResult result) {
        MainActivity mainActivity = (MainActivity) activity;
        if (result.responseCode == 0 && mainActivity.purchaseBillingClient != null) {
            BillingRequest queryPurchasesParams = new BillingRequest(3);
            queryPurchasesParams.argument = "inapp";
            BillingQueryParams queryParams = queryPurchasesParams.build();
            mainActivity.purchaseBillingClient.queryPurchases(queryParams, new ContactsUpdateObserver(this));
        } else {
            mainActivity.disconnectPurchaseClient();
        }
    }

    @Override
    public final void onServiceDisconnected() {
        ((MainActivity) activity).disconnectPurchaseClient();
    }
}
