package app.sim;

import app.contacts.ContactHelper;
import app.simcontacts.tasks.TaskRunnable;

import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;

import java.util.List;

/**
 * Handles a billing result on the UI thread. Mode 0 follows a purchase flow, and any other mode
 * checks existing purchases for a restore.
 */
public final class PurchaseResultTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final d3.f_2 result;
    public final List purchases;

    public PurchaseResultTask(MainActivity activity, d3.f_2 result, List purchases, int mode) {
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
                d3.f_2 result = this.result;
                List<d3.j> purchases = this.purchases;
                int i = MainActivity.stateFlag;
                // Code 0 handles matching purchases, 1 reports cancellation and 7 goes to
                // handleBillingError. Anything else shows the parse-failure alert.
                if (result.a == 0 && purchases != null) {
                    for (d3.j purchase : purchases) {
                        // Every purchase whose a() contains the upgrade id and whose b() is 1 is
                        // passed to handlePurchase, so several matches mean several calls.
                        if (purchase.a().contains("sim_contacts_pro_upgrade") && purchase.b() == 1) {
                            activity.handlePurchase(purchase);
                        }
                    }
                } else if (result.a == 1)
                    ContactHelper.showAlertDialog(activity, activity.getString(R.string.strPurchaseCancelled));
                else if (result.a == 7) {
                    activity.handleBillingError(result.a);
                } else
                    ContactHelper.showAlertDialog(activity, activity.getString(R.string.strFailedToParsePurchaseData));
                break;
            default:
                activity = this.activity;
                result = this.result;
                purchases = this.purchases;
                int ii = MainActivity.stateFlag;
                // purchases must be non-null here, unlike in mode 0.
                if (result.a == 0 && !purchases.isEmpty()) {
                    d3.j purchaseProUpgrade = null;
                    for (d3.j purchase : purchases) {
                        if (purchase.a().contains("sim_contacts_pro_upgrade") && purchase.b() == 1) {
                            // A match that is acknowledged, or that lacks the key (which defaults
                            // to true), shows the restored message and stops. Otherwise the last
                            // unacknowledged match is handled after the loop.
                            if (purchase.c.optBoolean("acknowledged", true)) {
                                String message = activity.getString(R.string.strPurchaseRestored);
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
