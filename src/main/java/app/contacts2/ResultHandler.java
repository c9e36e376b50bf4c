/*
 * Serves SimContactsFragment as both a LiveData observer and an activity-result callback, with the
 * kind fixed at construction deciding what each call means. As an observer it either reloads the
 * SIM list on a non-null refresh signal and then clears the signal, or adds a received height to
 * the list's bottom padding. As a result callback it either places a phone call once permission is
 * granted, or, when an activity returns RESULT_OK with a data URI, shows a modal progress dialog
 * and hands the export to ExportTask on the background executor, which later posts
 * ImportExportFinisher.
 */
package app.contacts2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.ralvarex.simcontacts.R;

import app.ads.AppExecutors;
import app.contacts.ContactHelper;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

/*
    LiveData observer and activity result callback of SimContactsFragment; kind selects the behaviour.
 */
public final class ResultHandler implements Observer, ActivityResultCallback {

    /**
     * onChanged treats kind 0 as the refresh signal (a String) and every other kind as a height
     * (an Integer). In onActivityResult, kind 1 takes the call permission result, kind 3 starts the VCF export,
     * and any other kind starts the export labelled per SIM slot.
     */
    public final int kind;
    public final SimContactsFragment fragment;

    public ResultHandler(SimContactsFragment f, int kind) {
        this.kind = kind;
        this.fragment = f;
    }

    @Override
    public void onChanged(Object rootView) {

        switch (kind) {

            case 0: {
                String importedSimContactsJsonPath = (String) rootView;
                if (importedSimContactsJsonPath != null) {
                    SimContactsFragment f = fragment;
                    f.refreshContacts();
                    // The null check above ignores this reset, so clearing after each reload keeps
                    // a stored non-null value from reloading again when the observer next receives
                    // it.
                    f.viewModel.setRefreshSimContacts(null); // Resets the refresh signal
                }
                break;
            }

            default: {
                // Unboxing happens inside the try below, so a null height throws there and is only
                // logged.
                Integer bottomNavigationViewHeight = (Integer) rootView;
                SimContactsFragment f = fragment;
                try {
                    // Padding is added to the current bottom, not set, so repeated deliveries
                    // accumulate: a bottom of 16 after two heights of 56 ends at 128.
                    f.recyclerView.setPadding( // Adds the received height to the bottom padding of the recyclerView
                            f.recyclerView.getPaddingLeft(),
                            f.recyclerView.getPaddingTop(),
                            f.recyclerView.getPaddingRight(),
                            f.recyclerView.getPaddingBottom() + bottomNavigationViewHeight);
                } catch (Exception e) {
                    Log.e("Fragment_SIM_Contacts", e.toString());
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(Object isGranted) {

        switch (kind) {

            case 1: {
                Boolean granted = (Boolean) isGranted;
                SimContactsFragment f = fragment;
                if (granted) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // The number is read from the fragment at result time, so contactNumber must
                    // be set before the permission request is launched.
                    callIntent.setData(Uri.parse("tel:" + f.contactNumber));
                    f.startActivity(callIntent);
                } else {
                    Toast.makeText(f.requireActivity(), f.getString(R.string.strTheAppNeedsCallPhonePermission), Toast.LENGTH_LONG).show();
                }
                break;
            }

            case 3: {
                ActivityResult result = (ActivityResult) isGranted; // Here, isGranted just means Activity Result instance. Not actually whether permission is granted or not
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // One-element array so ExportTask can store the written file and
                            // ImportExportFinisher can read it through the same reference.
                            File[] vcfFile = {null};
                            SimContactsFragment f = fragment;
                            Dialog progressBarDialog = new Dialog(f.requireActivity());
                            progressBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressBarDialog.setContentView(R.layout.dialog_progress_bar_normal);
                            if (progressBarDialog.getWindow() != null) {progressBarDialog.getWindow().setLayout(ContactHelper.getDialogWidth(f.requireActivity()), WindowManager.LayoutParams.WRAP_CONTENT);}
                            // Not cancelable, so the user cannot close it while the export runs;
                            // ImportExportFinisher is the step that dismisses it.
                            progressBarDialog.setCancelable(false);
                            TextView textView = progressBarDialog.findViewById(R.id.textViewMessage);
                            textView.setText(f.getString(R.string.strPleaseWait));
                            progressBarDialog.show();
                            // ExportTask kind 1 writes the VCF file into the app's external files
                            // folder and copies it to this URI.
                            AppExecutors.getInstance().backgroundExecutor.execute(new ExportTask(f, uri, vcfFile, progressBarDialog, 1));
                        }
                    }
                }
                break;
            }

            default: {
                ActivityResult result = (ActivityResult) isGranted; // Here, isGranted just means Activity Result instance. Not actually whether permission is granted or not
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // Starts as null so the finisher shows no saved-file dialog unless
                            // ExportTask stores a file here.
                            File[] textFile = {null};
                            SimContactsFragment f = fragment;
                            Dialog progressBarDialog = new Dialog(f.requireActivity());
                            progressBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressBarDialog.setContentView(R.layout.dialog_progress_bar_normal);
                            if (progressBarDialog.getWindow() != null) {progressBarDialog.getWindow().setLayout(ContactHelper.getDialogWidth(f.requireActivity()), WindowManager.LayoutParams.WRAP_CONTENT);}
                            progressBarDialog.setCancelable(false);
                            TextView textView = progressBarDialog.findViewById(R.id.textViewMessage);
                            textView.setText(f.getString(R.string.strPleaseWait));
                            progressBarDialog.show();
                            // ExportTask kind 0 labels each selected contact with its SIM slot and
                            // writes the export file to this URI.
                            AppExecutors.getInstance().backgroundExecutor.execute(new ExportTask(f, uri, textFile, progressBarDialog, 0));
                        }
                    }
                }
                break;
            }

        }
    }
}
