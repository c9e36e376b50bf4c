/*
 * Checks the name and number typed into an add-contact dialog, then saves them. When the cloud
 * radio is checked, it saves through ContactHelper's automatic device/cloud insert; otherwise it
 * saves into one of two SIM storages. It then asks the activity's view model to refresh the
 * matching contact list. On the cloud path the dialog is dismissed whatever the insert returned.
 * On the SIM path it is dismissed only after a successful save, so a failure keeps the entered
 * text for another try. Whenever validation passes, a DialerFragment shown in the main frame
 * reloads its contacts.
 */
package app.sim;

import android.app.Dialog;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import app.contacts.ContactHelper;
import app.contacts2.DialerFragment;

import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;

public final class AddContactClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final EditText nameField;
    public final EditText numberField;
    public final MainActivity context;
    public final AppCompatRadioButton cloudRadio;
    public final Dialog dialog;
    public final AppCompatRadioButton simRadio;

    /**
     * activity and context are separate parameters of the same type. Toasts use either one, but
     * only activity is used for the view model, storageUris, simAccounts and the fragment manager.
     */
    public AddContactClickListener(MainActivity activity, EditText nameField, EditText numberField, MainActivity context, AppCompatRadioButton cloudRadio, Dialog dialog, AppCompatRadioButton simRadio) {
        this.activity = activity;
        this.nameField = nameField;
        this.numberField = numberField;
        this.context = context;
        this.cloudRadio = cloudRadio;
        this.dialog = dialog;
        this.simRadio = simRadio;
    }

    @Override
    public final void onClick(View v) {
        String name = nameField.getText().toString();
        String number = numberField.getText().toString();
        // Check if name or number is empty
        if (name.isEmpty()) {
            // The name is checked first, so when both fields are empty only the name message
            // shows. Whitespace-only text is not empty and passes both checks.
            Toast.makeText(context, context.getString(R.string.strNameCanNotBeBlank), Toast.LENGTH_LONG).show();
            return;
        }
        if (number.isEmpty()) {
            Toast.makeText(context, context.getString(R.string.strNumberCanNotBeBlank), Toast.LENGTH_LONG).show();
            return;
        }
        // Handle device or cloud contact save
        if (cloudRadio.isChecked()) {
            // The returned code selects the toast: 0 is an error, 1 a device save and 2 a cloud
            // save. Any other value shows no toast, but the dialog is still dismissed and the
            // refresh still requested.
            int textResult = ContactHelper.insertContactAuto(context, name, number);
            if (textResult == 0)
                Toast.makeText(context, context.getString(R.string.strErrorAddingContactToDevice), Toast.LENGTH_SHORT).show();
            else if (textResult == 1)
                Toast.makeText(context, context.getString(R.string.strContactSuccessfullySavedToTheDeviceMemory), Toast.LENGTH_LONG).show();
            else if (textResult == 2)
                Toast.makeText(activity, activity.getString(R.string.strContactSuccessfullySavedToTheCloudMemory), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            // The refresh request is a string tag passed to the view model; the SIM path below
            // uses a different tag.
            activity.viewModel.setRefreshAllContacts("RefreshAllContacts");
        }
        // Handle SIM contact save
        else {
            // Index 0 is the default storage, and a checked simRadio switches to index 1.
            Uri storage = activity.storageUris[0];
            if (simRadio.isChecked())
                storage = activity.storageUris[1];
            boolean result = ContactHelper.insertIccEntry(context, name, number, storage);
            // Fall back to the SIM account when the direct insert fails
            if (!result) {
                // simAccounts holds name/type pairs matching storageUris: indices 0 and 1 for
                // the first SIM, 2 and 3 for the second.
                String accountName = activity.simAccounts[0];
                String accountType = activity.simAccounts[1];
                if (simRadio.isChecked()) {
                    accountName = activity.simAccounts[2];
                    accountType = activity.simAccounts[3];
                }
                // The account fallback runs only when both strings are non-null and non-empty;
                // otherwise result stays false and the SIM error toast shows.
                if (accountName != null && accountType != null && !accountName.isEmpty() && !accountType.isEmpty())
                    result = ContactHelper.insertContactToAccount(activity, name, number, accountName, accountType);
                if (!result)
                    Toast.makeText(activity, activity.getString(R.string.strErrorAddingContactToSIM), Toast.LENGTH_SHORT).show();
            }
            if (result) {
                Toast.makeText(context, context.getString(R.string.strContactSuccessfullySavedToTheSIMMemory), Toast.LENGTH_LONG).show();
                dialog.dismiss();
                activity.viewModel.setRefreshSimContacts("RefreshSIMContacts");
            }
        }
        // Refresh dialer fragment
        try {
            // This runs after both branches, including a failed SIM save. The catch only logs, so
            // a failed lookup or reload does not affect the contact that was saved.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.mainframe);
            if (fragment instanceof DialerFragment)
                ((DialerFragment) fragment).loadContacts();
        } catch (Exception e) {
            Log.e("MainActivity", e.toString());
        }
    }
}
