package app.sim;

import android.app.Dialog;
import android.net.Uri;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ads.AppExecutors;
import app.ads.MainThreadExecutor;
import app.contacts.ContactHelper;
import com.ralvarex.simcontacts.MainActivity;

public final class ContactTransferTask implements Runnable {
    public final Dialog dialog;
    public final MainActivity activity;
    public final int[] counter;
    public final int mode;
    public final ProgressBar progressBar;
    public final TextView countText;
    public final TextView percentText;

    public ContactTransferTask(MainActivity activity, int mode, int[] counter, ProgressBar progressBar, TextView countText, TextView percentText, Dialog dialog) {
        this.activity = activity;
        this.mode = mode;
        this.counter = counter;
        this.progressBar = progressBar;
        this.countText = countText;
        this.percentText = percentText;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        for (int i = 0; i < activity.contacts.size(); i++) {
            if (mode > 0) {
                String accountType;
                String accountName;
                Uri u = activity.storageUris[0];
                if (mode == 2) u = activity.storageUris[1];

                boolean isSuccess = ContactHelper.insertIccEntry(activity, activity.contacts.get(i), activity.selectedContacts.get(i), u);

                if (!isSuccess) {
                    accountType = activity.simAccountTypes[0];
                    accountName = activity.simAccountTypes[1];
                    if (mode == 2) {
                        accountType = activity.simAccountTypes[2];
                        accountName = activity.simAccountTypes[3];
                    }

                    if (accountType != null && accountName != null && !accountType.isEmpty() && !accountName.isEmpty()) {
                        isSuccess = ContactHelper.insertContactToAccount(activity, activity.contacts.get(i), activity.selectedContacts.get(i), accountType, accountName);
                    }
                }

                if (isSuccess) {
                    counter[0] = counter[0] + 1;
                }
            } else {
                long res = ContactHelper.insertContactAuto(activity, activity.contacts.get(i), activity.selectedContacts.get(i));
                if (res > 0) {
                    counter[0] = counter[0] + 1;
                }
            }

            activity.runOnUiThread(new ProgressUpdater(activity, progressBar, i, countText, percentText));
            try {
                Thread.sleep(300);
            } catch (final InterruptedException e) {
                Log.e("MainActivity", e.toString());
                Thread.currentThread().interrupt();
            }
        }

        ((MainThreadExecutor)AppExecutors.getInstance().mainThread)
                .execute(new ResultNotifier(activity, dialog, mode, counter, 0));
    }
}
