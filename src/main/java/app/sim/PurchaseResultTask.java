/*
 * Interprets a billing response for the pro upgrade in one of two modes set at construction. Mode
 * 0 acts on the response code: purchased upgrades go to handlePurchase, and other codes show a
 * cancel message, call the billing-error handler or show a parse-failure alert. Any other mode
 * restores a purchase. An already acknowledged upgrade only posts a restored message, an
 * unacknowledged one is passed to handlePurchase, and anything else shows the parse-failure alert.
 */
package app.sim;

import app.contacts.ContactHelper;
import app.simcontacts.tasks.TaskRunnable;
import app.util.BillingResult;
import app.util.Purchase;

import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;

import java.util.List;

public final class PurchaseResultTask implements Runnable {
    /**
     * 0 handles a fresh purchase response; every other value takes the restore path.
     */
    public final int mode;
    public final MainActivity activity;
    public final BillingResult result;
    public final List purchases;

    public PurchaseResultTask(MainActivity activity, BillingResult result, List purchases, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.result = result;
        this.purchases = purchases;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MainActivity activity = this.activity;
                BillingResult result = this.result;
                List<Purchase> purchases = this.purchases;
                int i = MainActivity.currentTab;
                // Code 0 with a null list skips this branch and ends in the parse-failure alert,
                // since 0 is neither 1 nor 7. Code 0 with no matching purchase shows nothing.
                if (result.responseCode == 0 && purchases != null) {
                    for (Purchase purchase : purchases) {
                        // Every purchase whose products contain the upgrade id and whose state is 1 is
                        // passed to handlePurchase, so several matches mean several calls.
                        if (purchase.getProducts().contains("sim_contacts_pro_upgrade") && purchase.getPurchaseState() == 1) {
                            activity.handlePurchase(purchase);
                        }
                    }
                } else if (result.responseCode == 1)
                    ContactHelper.showAlertDialog(activity, activity.getString(R.string.strPurchaseCancelled));
                else if (result.responseCode == 7) {
                    // Only code 7 reaches handleBillingError; any code other than 0, 1 and 7 shows
                    // the parse-failure alert.
                    activity.handleBillingError(result.responseCode);
                } else
                    ContactHelper.showAlertDialog(activity, activity.getString(R.string.strFailedToParsePurchaseData));
                break;
            default:
                activity = this.activity;
                result = this.result;
                purchases = this.purchases;
                int ii = MainActivity.currentTab;
                // A nonzero code or an empty list shows the parse-failure alert, as does a list
                // with no matching purchase.
                if (result.responseCode == 0 && !purchases.isEmpty()) {
                    Purchase purchaseProUpgrade = null;
                    for (Purchase purchase : purchases) {
                        if (purchase.getProducts().contains("sim_contacts_pro_upgrade") && purchase.getPurchaseState() == 1) {
                            // A missing acknowledged key counts as true. The first acknowledged
                            // match returns at once, even if an unacknowledged one was kept
                            // earlier, and among several unacknowledged matches the last one is
                            // handled.
                            if (purchase.originalJson.optBoolean("acknowledged", true)) {
                                String message = activity.getString(R.string.strPurchaseRestored);
                                // The restored message goes to TaskRunnable mode 1 through another
                                // runOnUiThread call.
                                activity.runOnUiThread(new TaskRunnable(activity, 1, message));
                                return;
                            } else
                                purchaseProUpgrade = purchase;
                        }
                    }
                    if (purchaseProUpgrade != null)
                        activity.handlePurchase(purchaseProUpgrade);
                    else
                        ContactHelper.showAlertDialog(activity, activity.getString(R.string.strFailedToParsePurchaseData));
                } else
                    ContactHelper.showAlertDialog(activity, activity.getString(R.string.strFailedToParsePurchaseData));
        }
    }
}
