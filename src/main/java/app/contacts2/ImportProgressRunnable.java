/*
 * Background loop that writes the fragment's selected contacts one at a time. After each insert it
 * posts a progress update to the UI thread. When the loop ends it hands the final tally to
 * OperationFinisher on the main executor.
 */
package app.contacts2;

import android.app.Dialog;
import android.net.Uri;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ads.AppExecutors;
import app.contacts.ContactHelper;

import app.model.Contact;

/**
 * Inserts every listed contact through the given URI, counting successes and updating the progress views.
 */
public final class ImportProgressRunnable implements Runnable {
    public final AllContactsFragment fragment;
    public final Uri iccUri;
    /**
     * Single-slot counter shared with the caller; slot 0 goes up once per successful insert.
     */
    public final int[] resultCounter;
    public final ProgressBar progressBar;
    public final TextView percentTextView;
    public final TextView countTextView;
    public final Dialog progressDialog;

    public ImportProgressRunnable(AllContactsFragment fragment, Uri iccUri, int[] resultCounter,
                                  ProgressBar progressBar, TextView percentTextView,
                                  TextView countTextView, Dialog progressDialog) {
        this.fragment = fragment;
        this.iccUri = iccUri;
        this.resultCounter = resultCounter;
        this.progressBar = progressBar;
        this.percentTextView = percentTextView;
        this.countTextView = countTextView;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        AllContactsFragment allContactsFragment = fragment;
        // Used as the progress total and the final count, while the loop condition rereads the
        // list size on each pass.
        int size = allContactsFragment.selectedContacts.size();
        // Taken once, so the loop goes on if the fragment is detached while it runs.
        android.app.Activity activity = allContactsFragment.requireActivity();
        for (int i = 0; i < allContactsFragment.selectedContacts.size(); i++) {
            if (ContactHelper.insertIccEntry(activity, allContactsFragment.selectedContacts.get(i).name, allContactsFragment.selectedContacts.get(i).number, iccUri)) {
                resultCounter[0]++;
            }
            // Posted with the zero-based index i, so for 4 contacts the updates carry 0 through 3
            // against a total of 4.
            activity.runOnUiThread(new ProgressUpdater(progressBar, i, size, percentTextView, countTextView, 1));
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Log.e("Fragment_All_Contacts", e.toString());
                // Restoring the interrupt flag does not stop the loop; each later sleep then
                // throws at once, so the remaining inserts run without the pause.
                Thread.currentThread().interrupt();
            }
        }
        AppExecutors.getInstance().mainThreadExecutor.execute(new OperationFinisher(allContactsFragment, progressDialog, resultCounter, size, 1));
    }
}
