/*
 * Receives billing client callbacks for the settings screen and moves the handling of each one
 * onto the activity's UI thread. Purchase updates go to PurchaseResultTask2 with mode 1.
 * Acknowledgement results with their purchase list go to it with mode 0. Product query errors and
 * plain billing results are wrapped in TaskRunnable with selectors 6 and 4, together with the
 * received object.
 */
package app.sim;

import app.util.BillingCallback;
import app.util.BillingErrorListener;
import app.util.BillingResult;
import app.util.PurchaseAcknowledgeListener;
import app.util.PurchaseUpdateListener;
import app.simcontacts.tasks.TaskRunnable;
import com.ralvarex.simcontacts.Settings_Activity;
import results.ProductQueryResult;

import java.util.List;

public final class PurchaseCallback implements BillingCallback, PurchaseUpdateListener, BillingErrorListener, PurchaseAcknowledgeListener {
    public final Settings_Activity activity;

    public PurchaseCallback(Settings_Activity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onPurchaseUpdate(BillingResult billingResult, List list) {
        int i =Settings_Activity.defaultThemeNumber;
        Settings_Activity settingsActivity = this.activity;
        // Mode 1 lands in PurchaseResultTask2's default branch, which reports an already
        // acknowledged pro purchase as restored or passes an unacknowledged one to handlePurchase.
        settingsActivity.runOnUiThread(new PurchaseResultTask2(settingsActivity,billingResult,list,1));
    }

    @Override
    public void onBillingError(ProductQueryResult details) {
        int i =Settings_Activity.defaultThemeNumber;

            Settings_Activity settingsActivity = this.activity;
            settingsActivity.runOnUiThread(new TaskRunnable(settingsActivity,6,details));

    }

    @Override
    public void onBillingResult(BillingResult billingResult) {
        int i =Settings_Activity.defaultThemeNumber;

            Settings_Activity settingsActivity = (Settings_Activity) this.activity;
            settingsActivity.runOnUiThread(new TaskRunnable(settingsActivity, 4, billingResult));

    }

    @Override
    public void onPurchaseAcknowledge(BillingResult billingResult, List list) {
        int i =Settings_Activity.defaultThemeNumber;
        Settings_Activity settingsActivity = this.activity;
        // Mode 0 lands in the branch that treats code 1 as a cancellation and code 7 through
        // handleBillingResponse.
        settingsActivity.runOnUiThread(new PurchaseResultTask2(settingsActivity,billingResult,list,0));

    }
}
