/*
 * Writes the main activity's pending import entries one at a time, on a background thread, either
 * to SIM storage or to the device's contacts. A mode above zero writes each name and number to a
 * SIM URI and falls back to a SIM account insert when that fails. Mode 0 or below uses the
 * automatic device insert. After each entry it posts a ProgressUpdater to the UI thread and
 * pauses, then hands the success counter to ResultNotifier on the main-thread executor.
 */
package app.sim;

import android.app.Dialog;
import android.net.Uri;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ads.AppExecutors;
import app.contacts.ContactHelper;
import com.ralvarex.simcontacts.MainActivity;

public final class ContactTransferTask implements Runnable {
    public final Dialog dialog;
    public final MainActivity activity;
    /**
     * One-element array shared with ResultNotifier; counter[0] is raised here on the worker thread
     * for each successful insert and read later on the main thread to build the summary.
     */
    public final int[] counter;
    public final int mode;
    public final ProgressBar progressBar;
    public final TextView percentText;
    public final TextView countText;

    public ContactTransferTask(MainActivity activity, int mode, int[] counter, ProgressBar progressBar, TextView percentText, TextView countText, Dialog dialog) {
        this.activity = activity;
        this.mode = mode;
        this.counter = counter;
        this.progressBar = progressBar;
        this.percentText = percentText;
        this.countText = countText;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The size is re-read on every pass, and importNumbers is indexed in parallel, so it must
        // hold at least as many entries as importNames.
        for (int i = 0; i < activity.importNames.size(); i++) {
            if (mode > 0) {
                String accountName;
                String accountType;
                Uri simUri = activity.storageUris[0];
                // Mode 2 picks the second storage URI and account pair (simAccounts[2] and [3]);
                // any other positive mode uses storageUris[0] with simAccounts[0] and [1].
                if (mode == 2) simUri = activity.storageUris[1];

                boolean isSuccess = ContactHelper.insertIccEntry(activity, activity.importNames.get(i), activity.importNumbers.get(i), simUri);

                if (!isSuccess) {
                    accountName = activity.simAccounts[0];
                    accountType = activity.simAccounts[1];
                    if (mode == 2) {
                        accountName = activity.simAccounts[2];
                        accountType = activity.simAccounts[3];
                    }

                    // The account fallback runs only when both account name and type are
                    // non-empty; otherwise a failed SIM write stays a failure and is not counted.
                    if (accountName != null && accountType != null && !accountName.isEmpty() && !accountType.isEmpty()) {
                        isSuccess = ContactHelper.insertContactToAccount(activity, activity.importNames.get(i), activity.importNumbers.get(i), accountName, accountType);
                    }
                }

                if (isSuccess) {
                    counter[0] = counter[0] + 1;
                }
            } else {
                long res = ContactHelper.insertContactAuto(activity, activity.importNames.get(i), activity.importNumbers.get(i));
                if (res > 0) {
                    counter[0] = counter[0] + 1;
                }
            }

            // Passes the zero-based index; the updater displays index + 1 as the number done.
            activity.runOnUiThread(new ProgressUpdater(activity, progressBar, i, percentText, countText));
            try {
                // If interrupted, the flag is restored, so every later sleep in this loop throws
                // at once and the remaining entries are written without the pause.
                Thread.sleep(300);
            } catch (final InterruptedException e) {
                Log.e("MainActivity", e.toString());
                Thread.currentThread().interrupt();
            }
        }

        // ResultNotifier's constructor takes (target, secondary, index, payload, mode), so the
        // transfer mode lands in its index slot and the trailing 0 selects its contact-result
        // branch.
        AppExecutors.getInstance().mainThreadExecutor
                .execute(new ResultNotifier(activity, dialog, mode, counter, 0));
    }
}
