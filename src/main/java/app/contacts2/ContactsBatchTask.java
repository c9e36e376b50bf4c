package app.contacts2;

import android.app.Dialog;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ads.AppExecutors;
import app.contacts.ContactHelper;
import app.model.Contact;
import app.model.SimContact;
import androidx.fragment.app.Fragment;

/*
    Batch operation task running on a background thread. Processes the selected contacts in a loop and updates the progress dialog via ProgressUpdater.

    - Kind 0: deletes SIM contacts with ContactHelper.deleteContactData, removing them from contacts and allContacts of SimContactsFragment, waiting 300 ms between contacts.
    - Kind 1: copies SIM contacts with ContactHelper.insertContactAuto.
    - Other kinds: deletes device contacts with ContactHelper.deleteDeviceContact, removing them from allContacts and contacts of AllContactsFragment.

    When done, posts the finisher to the main thread.

    Used with: SimContactsFragment (delete and copy), AllContactsFragment (delete)
 */
public final class ContactsBatchTask implements Runnable {
    public final Fragment owner;
    public final int[] deletedCount;
    public final ProgressBar progressBar;
    public final TextView percentView;
    public final TextView countView;
    public final Dialog dialog;
    public final int kind;

    public ContactsBatchTask(Fragment owner, int[] counter, ProgressBar progressBar, TextView percentView, TextView countView, Dialog progressBarDialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        deletedCount = counter;
        this.progressBar = progressBar;
        this.percentView = percentView;
        this.countView = countView;
        dialog = progressBarDialog;
    }

    @Override
    public final void run() {
        // Taken once, so the loops go on if the fragment is detached while they run.
        android.app.Activity activity = owner.requireActivity();
        switch (kind) {

            default: {
                AllContactsFragment f = (AllContactsFragment) owner;
                // c is fixed before the loop and used as the total in every progress update and in
                // the finisher. The removals touch contacts and allContacts only, not
                // selectedContacts. With an empty selection the loop is skipped and the finisher
                // reports 0/0.
                int c = f.selectedContacts.size(); // Total contact number that initially gets selected
                for (int i = 0; i < f.selectedContacts.size(); i++) {
                    Contact contact = f.selectedContacts.get(i);
                    if (ContactHelper.deleteDeviceContact(activity, contact.rawContactId)) {
                        deletedCount[0]++; // Increasing the no. of contacts that have deleted successfully
                        f.allContacts.remove(contact);
                        f.contacts.remove(contact);
                    }
                    // One update is posted per contact, including failed ones, so the bar still
                    // reaches c when some deletes fail.
                    activity.runOnUiThread(new ProgressUpdater(progressBar, i, c, percentView, countView, 0)); // Updating the ui on the UI thread
                }
                AppExecutors.getInstance().mainThreadExecutor.execute(new OperationFinisher(f, dialog, deletedCount, c, 0));
                break;
            }

            // Copy finishes with SimOperationFinisher kind 0. The SIM delete branch below uses
            // kind 1.
            case 1: {
                SimContactsFragment f = (SimContactsFragment) owner;
                int c = f.selectedContacts.size(); // Total contact number that initially gets selected
                for (int i = 0; i < f.selectedContacts.size(); i++) {
                    // A copy counts as a success only when insertContactAuto returns a positive
                    // value. The count is still kept in deletedCount.
                    if (ContactHelper.insertContactAuto(activity, f.selectedContacts.get(i).name, f.selectedContacts.get(i).number) > 0) {
                        deletedCount[0]++; // Increasing the no. of contacts that have copied successfully
                    }
                    activity.runOnUiThread(new ProgressUpdater(progressBar, i, c, percentView, countView, 2));
                }
                AppExecutors.getInstance().mainThreadExecutor.execute(new SimOperationFinisher(f, dialog, deletedCount, c, 0));
                break;
            }

            case 0: {
                SimContactsFragment f = (SimContactsFragment) owner;
                int c = f.selectedContacts.size(); // Total contact number that initially gets selected
                for (int i = 0; i < f.selectedContacts.size(); i++) {
                    SimContact contact = f.selectedContacts.get(i);
                    int deleteResult;
                    deleteResult = ContactHelper.deleteContactData(activity, contact.id, contact.name, contact.number, contact.simUri, contact.rawContactId, contact.accountName, contact.accountType);
                    if (deleteResult > 0) { // If contact deletion from sim memory was successful
                        deletedCount[0]++; // Increasing the no. of contacts that have deleted successfully
                        f.contacts.remove(contact);
                        f.allContacts.remove(contact);
                    }
                    activity.runOnUiThread(new ProgressUpdater(progressBar, i, c, percentView, countView, 3));
                    try {
                        // The loop takes at least n × 300 ms for n contacts, so 20 contacts take 6
                        // s or more.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        // After an interrupt the flag is set again, so every later sleep throws at
                        // once. The loop still visits every contact, but without the delay.
                        Log.e("Fragment_SIM_Contacts", e.toString());
                        Thread.currentThread().interrupt(); // Restores the interrupt flag
                    }
                }
                AppExecutors.getInstance().mainThreadExecutor.execute(new SimOperationFinisher(f, dialog, deletedCount, c, 1));
                break;
            }
        }
    }
}
