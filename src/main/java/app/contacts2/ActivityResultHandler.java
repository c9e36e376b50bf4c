/*
 * Serves one of two Android hooks on AllContactsFragment, chosen by the int kind given to the
 * constructor. As a LiveData observer it reloads contacts when a refresh value arrives, or adds an
 * emitted height to the list's bottom padding. As an activity-result callback it either handles a
 * call-permission answer or takes a picked document Uri. For a picked Uri it shows a
 * non-cancellable progress dialog and queues a ContactExportTask on the background executor. The
 * kinds each method handles differ, so an instance only makes sense for the hook it was registered
 * with.
 */
package app.contacts2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ads.AppExecutors;
import app.contacts.ContactHelper;

import com.ralvarex.simcontacts.R;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

public final class ActivityResultHandler implements ActivityResultCallback, Observer
 {
    /**
     * Picks the branch: onChanged handles 1 and every other value, while onActivityResult handles
     * 0, 3 and every other value.
     */
    public final int kind;
    public final AllContactsFragment fragment;

    public ActivityResultHandler(AllContactsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 1:
                // A String is expected here, and any non-null value triggers a reload.
                String targetPath = (String) o;
                if (targetPath != null) {
                    AllContactsFragment fragment = this.fragment;
                    fragment.loadContacts();
                    // Null is passed back to the view model; a null arriving in this branch is
                    // ignored by the check above, so the reset does not start another reload.
                    fragment.viewModel.setRefreshAllContacts(null);
                }
                break;
            default:
                Integer height = (Integer) o;
                AllContactsFragment fragment = this.fragment;
                try {
                    View view = fragment.contactsList;
                    // Each emitted height is added to the current bottom padding, so the values
                    // add up: two emissions of 56 add 112 pixels in total. A null height throws
                    // inside the try and is only logged.
                    view.setPadding(view.getPaddingLeft(),
                            fragment.contactsList.getPaddingTop(),
                            fragment.contactsList.getPaddingRight(),
                            fragment.contactsList.getPaddingBottom() + height.intValue());
                } catch (Exception e) {
                    Log.e("Fragment_All_Contacts", e.toString());
                }
                break;
        }
    }

    @Override
    public final void onActivityResult(Object o) {
        // Both Uris are assigned inside the branch conditions below and then passed to the task.
        Uri contentResolverUri;
        Uri vCardUri;
        switch (kind) {
            case 0: {
                boolean isGranted = (Boolean) o;

                AllContactsFragment fragment = this.fragment;
                if (isGranted) {
                    // ACTION_CALL places the call without the dialer's confirmation step, which is
                    // why it runs only in the granted branch.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + fragment.contactNumber));
                    fragment.startActivity(intent);
                } else {
                    Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.strTheAppNeedsCallPhonePermission), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 3: {
                ActivityResult result = (ActivityResult) o;
                // Cancelled picks and results without a Uri do nothing.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null && (contentResolverUri = data.getData()) != null) {
                        // Passed to the task with its single slot still null.
                        File[] vCard = new File[1];
                        AllContactsFragment fragment = this.fragment;
                        Dialog dialog = new Dialog(fragment.requireActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_progress_bar_normal);
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setLayout(ContactHelper.getDialogWidth(fragment.requireActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        // Non-cancellable, so back presses and outside touches cannot close it
                        // while the background work runs.
                        dialog.setCancelable(false);
                        ((TextView) dialog.findViewById(R.id.textViewMessage)).setText(this.fragment.getString(R.string.strPleaseWait));
                        dialog.show();
                        // The final argument 0 is the only difference from the default branch,
                        // which passes 1 to the same task type.
                        AppExecutors.getInstance().backgroundExecutor.execute(new ContactExportTask(fragment, contentResolverUri, vCard, dialog, 0));
                    }
                }
                break;
            }
            default: {
                ActivityResult result = (ActivityResult) o;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null && (vCardUri = data.getData()) != null) {
                        File[] vCard = new File[1];
                        AllContactsFragment fragment = this.fragment;
                        Dialog dialog = new Dialog(fragment.requireActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_progress_bar_normal);
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setLayout(ContactHelper.getDialogWidth(fragment.requireActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        dialog.setCancelable(false);
                        ((TextView) dialog.findViewById(R.id.textViewMessage)).setText(this.fragment.getString(R.string.strPleaseWait));
                        dialog.show();
                        // Same setup as the kind 3 branch apart from the final task argument 1.
                        AppExecutors.getInstance().backgroundExecutor.execute(new ContactExportTask(fragment, vCardUri, vCard, dialog, 1));
                    }

                }
                break;
            }
        }
    }

}
