package app.sim;

import adapter.ActionHandler;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import app.contacts.ContactHelper;

import app.util.BillingClient;
import app.util.BillingClientBuilder;

import billing.BillingConfig;

import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;

/**
 * Shared click handler for the purchase and rate-app dialogs. The action code picks the branch.
 * Every branch dismisses the dialog except an offline purchase attempt.
 */
public final class PurchaseDialogClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final Dialog dialog;

    /**
     * Constructs a new PurchaseDialogClickListener.
     *
     * @param activity the main activity
     * @param dialog   the dialog to dismiss on click
     * @param action   the action code to determine the specific behavior of the listener
     */
    public PurchaseDialogClickListener(MainActivity activity, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Handles click events based on the action code and executes corresponding logic.
     *
     * @param view the view that was clicked
     */
    @Override
    public final void onClick(View view) {
        // Action 0 starts a purchase and 1 opens the store listing. Action 2 resets rate_app_count
        // to 0, and any other value stores NEVER under rate_app.
        switch (action) {
            case 0: {
                MainActivity activity = this.activity;
                Dialog dialog = this.dialog;
                int i = MainActivity.currentTab;
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                // With no connected network, the dialog stays open and only the offline alert is
                // shown, so no billing client is built.
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        dialog.dismiss();
                        // Drop any previous billing client before connecting a new one
                        try {
                            BillingClient billingClient = activity.billingClient;
                            if (billingClient != null) {
                                billingClient.endConnection();
                                activity.billingClient = null;
                            }
                        } catch (Exception ignored) {
                        }
                        BillingClientBuilder billingClientBuilder = new BillingClientBuilder(activity);
                        billingClientBuilder.listener = activity.purchaseListener;
                        billingClientBuilder.config = new BillingConfig(10);
                        billingClientBuilder.pendingPurchases = true;
                        // The activity holds the only reference to the new client, so the next
                        // purchase click releases it in the block above.
                        activity.billingClient = billingClientBuilder.build();
                        activity.billingClient.startConnection(new ActionHandler(19, activity));
                        return;
                    }
                }

                ContactHelper.showAlertDialog(activity, activity.getString(R.string.strInternetAppearsToBeOffline));
                return;
            }
            case 1: {
                // RATED is stored before the store is opened. If nothing handles the market Uri,
                // the same page is opened over http.
                ContactHelper.putStringPref(activity, "rate_app", "RATED");
                dialog.dismiss();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (Exception ex) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
                return;
            }
            case 2: {
                ContactHelper.putIntPref(0, activity, "rate_app_count");
                dialog.dismiss();
                return;
            }
            default: {
                ContactHelper.putStringPref(activity, "rate_app", "NEVER");
                dialog.dismiss();
            }
        }
    }
}
