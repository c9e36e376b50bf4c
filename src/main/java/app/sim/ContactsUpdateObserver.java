/*
 * Handles billing client callbacks for the main activity and keeps the pro upgrade state in shared
 * preferences. On a purchase update with code 0, it scans for the pro product in purchase state 1.
 * An acknowledged match sets the pro flag at once. An unacknowledged match is sent for
 * acknowledgement, with a new observer on the same holder. No match removes the flag. Each path
 * disconnects the purchase client, and success paths also stamp last_purchase_check.
 */
package app.sim;

import requests.BillingRequest;
import app.contacts.ContactHelper;
import app.util.BillingCallback;
import app.util.BillingResult;
import app.util.Purchase;
import app.util.PurchaseUpdateListener;
import com.ralvarex.simcontacts.MainActivity;
import products.ProductDetails;

import java.util.List;

public final class ContactsUpdateObserver implements PurchaseUpdateListener, BillingCallback {
    public final ProductDetails holder;

    public ContactsUpdateObserver(ProductDetails holder) {
        this.holder = holder;
    }

    @Override
    public void onPurchaseUpdate(BillingResult billingResult, List purchaseList) {
        MainActivity activity= (MainActivity) holder.activity;
        if (billingResult.responseCode == 0) {

            Purchase sharedPurchaseHolder = null;
            for (Purchase purchase: (List<Purchase>) purchaseList) {
                if (purchase.getProducts().contains("sim_contacts_pro_upgrade") && purchase.getPurchaseState() == 1) {
                    // optBoolean defaults to true, so a purchase JSON without an acknowledged key
                    // counts as acknowledged. The first acknowledged match returns even if an
                    // earlier match was unacknowledged, and among unacknowledged matches the last
                    // one wins.
                    if (!purchase.originalJson.optBoolean("acknowledged", true)) {
                        sharedPurchaseHolder = purchase;
                    } else {
                        ContactHelper.putStringPref(activity, "pref_pro_app_purchased", "true");
                        ContactHelper.putLongPref(activity, "last_purchase_check", System.currentTimeMillis());

                        activity.disconnectPurchaseClient();
                        return;
                    }
                }
            }
            if (sharedPurchaseHolder != null) {
                final String purchaseToken = sharedPurchaseHolder.getPurchaseToken();
                if(purchaseToken==null){
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                // The request carries the purchase token as its argument. The new observer built
                // from the same holder receives the acknowledgement outcome.
                BillingRequest request=new BillingRequest(    2);
                request.argument =  purchaseToken;

                activity.purchaseBillingClient.acknowledgePurchase(request, new ContactsUpdateObserver(this.holder));
            } else {
                    // The pro flag is removed rather than set to another value because other code
                    // treats an empty or missing string as "not pro".
                    activity.getSharedPreferences("sharedpreferences", 0).edit()
                            .remove("pref_pro_app_purchased")
                            .apply();
                    ContactHelper.putLongPref(activity, "last_purchase_check", System.currentTimeMillis());

                    activity.disconnectPurchaseClient();
            }
        } else {
            // A non-zero response leaves both preferences untouched and only disconnects.
            int i2 = MainActivity.currentTab;

            activity.disconnectPurchaseClient();

        }
    }

    @Override
    public void onBillingResult(BillingResult billingResult) {
        MainActivity activity = (MainActivity) this.holder.activity;
       // Only response code 0 marks the app as pro; any other code just disconnects.
       if (billingResult.responseCode == 0) {
           ContactHelper.putStringPref(activity, "pref_pro_app_purchased", "true");

           ContactHelper.putLongPref(activity, "last_purchase_check", System.currentTimeMillis());
       }
       int i=MainActivity.currentTab;
        activity.disconnectPurchaseClient();
    }
}
