/*
 * Interprets one billing result and purchase list for the settings activity. Mode 0 passes each
 * purchased pro upgrade to handlePurchase on code 0. It shows a cancellation alert on code 1,
 * defers code 7 to handleBillingResponse, and shows a parse-failure alert otherwise. Any other
 * mode finds a pro purchase in state 1: an acknowledged one ends with a restored message via
 * TaskRunnable, and an unacknowledged one goes to handlePurchase. No match, an empty list or a
 * non-zero code shows the parse-failure alert.
 */
package app.sim;

import app.contacts.ContactHelper;
import app.simcontacts.tasks.TaskRunnable;
import app.util.BillingResult;
import app.util.Purchase;
import com.ralvarex.simcontacts.R;
import com.ralvarex.simcontacts.Settings_Activity;

import java.util.List;

public final class PurchaseResultTask2 implements Runnable {
    public final int mode;
    public final Settings_Activity activity;
    public final List purchases;
    public final BillingResult result;

    public PurchaseResultTask2( Settings_Activity activity, BillingResult billingResult, List list, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.result = billingResult;
        this.purchases = list;
    }

    @Override
    public final void run() {
        final Settings_Activity thisActivity;
        switch (this.mode) {
            case 0:
                final Settings_Activity activity= this.activity;
                int i = Settings_Activity.defaultThemeNumber;
                BillingResult billingResult= this.result;
                List list =  this.purchases;

                // Code 0 with a null list fails this test, is neither 1 nor 7, and so ends in the
                // parse-failure alert.
                if (billingResult.responseCode == 0 && list != null) {
                    for (Object obj : list) {
                        Purchase purchase = (Purchase) obj;
                        // Each matching purchase is handled, so two matching entries call
                        // handlePurchase twice.
                        if (purchase.getProducts().contains("sim_contacts_pro_upgrade") && purchase.getPurchaseState() == 1) {
                            activity.handlePurchase(purchase);
                        }
                    }
                } else if (billingResult.responseCode == 1) {

                    ContactHelper.showAlertDialog(this.activity, activity.getString(R.string.strPurchaseCancelled));
                } else if (billingResult.responseCode == 7) {
                    activity.handleBillingResponse(billingResult.responseCode);
                } else {
                    ContactHelper.showAlertDialog(this.activity, activity.getString(R.string.strFailedToParsePurchaseData));
                }
                break;

            default:
                thisActivity=this.activity;
                int k = Settings_Activity.defaultThemeNumber;
                BillingResult resultObj=this.result;
                List purchaseList=this.purchases;
                // An empty list with code 0 goes to the failure alert, the same as any non-zero
                // code.
                if (resultObj.responseCode == 0 && !purchaseList.isEmpty()) {
                    Purchase targetPurchase = null;
                    for (Purchase candidate : (List<Purchase>) purchaseList) {
                        if (candidate.getProducts().contains("sim_contacts_pro_upgrade") && candidate.getPurchaseState() == 1) {
                            // A missing acknowledged key counts as acknowledged. The first
                            // acknowledged match ends the method immediately, even if an
                            // unacknowledged match came earlier; among unacknowledged matches the
                            // last one is kept.
                            if (candidate.originalJson.optBoolean("acknowledged", true)) {
                                String s = thisActivity.getString(R.string.strPurchaseRestored);

                                    // When this task runs through PurchaseCallback it is already
                                    // on the UI thread, where Activity.runOnUiThread executes the
                                    // TaskRunnable at once instead of queueing it.
                                    thisActivity.runOnUiThread(new TaskRunnable(thisActivity, 5, s));
                                    return;

                            }
                            targetPurchase = candidate;
                        }
                    }
                    if (targetPurchase != null) {
                        thisActivity.handlePurchase(targetPurchase);
                        return;
                    }
                    String failMsg = thisActivity.getString(R.string.strFailedToParsePurchaseData);

                        ContactHelper.showAlertDialog(thisActivity, failMsg);

                    return;
                } else {
                    String s2 = thisActivity.getString(R.string.strFailedToParsePurchaseData);

                        ContactHelper.showAlertDialog(thisActivity, s2);
                        return;
                }
        }
    }
}
