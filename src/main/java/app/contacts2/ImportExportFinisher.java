/*
 * Closes out an export on the main thread, with kind choosing the saved-file dialog: 0 for the
 * slot-labelled export file, any other value for the VCF file. Both branches first check that the
 * fragment is still added with a live view, then dismiss the progress dialog, warn when nothing
 * was selected, end the static action mode, show the saved-file dialog if files[0] holds a file,
 * and advance a stored ad counter for users without a recorded purchase. Any exception inside is
 * logged rather than thrown, so a failure only stops the steps after it.
 */
package app.contacts2;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.ralvarex.simcontacts.R;

import app.contacts.ContactHelper;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;

/*
    Post-export cleanup. Dismisses the progress dialog, shows the saved-file dialog if a file was produced, and triggers the interstitial ad counter.

    Used with: SimContactsFragment
    When: After ExportTask finishes. ExportTask posts this runnable to the main thread once file writing is complete.
 */
public final class ImportExportFinisher implements Runnable {
    /**
     * ExportTask passes 0 after the slot-labelled export and 1 after the VCF export.
     */
    public final int kind;
    public final SimContactsFragment fragment;
    public final Dialog dialog;
    /**
     * One-element holder shared with ExportTask; element 0 is the written file, or null when
     * nothing was selected or the VCF write failed.
     */
    public final File[] files;

    public ImportExportFinisher(SimContactsFragment f, Dialog dialog, File[] vcfOrJsonFile, int kind) {
        this.kind = kind;
        this.fragment = f;
        this.dialog = dialog;
        this.files = vcfOrJsonFile;
    }

    @Override
    public final void run() {

        switch (kind) {

            case 0: {
                SimContactsFragment f = fragment;
                Dialog progressBarDialog = dialog;
                File[] vcfOrJsonFile = files;
                try {
                    // getView is checked first because getViewLifecycleOwner throws
                    // IllegalStateException when the fragment has no view.
                    if (f.isAdded() && f.getView() != null) { // Only run while the fragment is added and has a view
                        LifecycleOwner viewLifecycleOwner = f.getViewLifecycleOwner();
                        if (viewLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                            // The fragment's view lifecycle hasn't been destroyed
                            if (progressBarDialog.isShowing()) {progressBarDialog.dismiss();}
                            // An empty selection means ExportTask skipped writing, so files[0]
                            // stays null and this alert is the only feedback.
                            if (f.selectedContacts.isEmpty()) {
                                ContactHelper.showAlertDialog(f.requireActivity(), f.getString(R.string.strNoContactsFound));
                            }
                            // actionMode is static, so this ends whatever selection mode the class
                            // currently holds, not one tied to this instance.
                            if (SimContactsFragment.actionMode != null) {SimContactsFragment.actionMode.finish();}
                            if (vcfOrJsonFile[0] != null) {
                                ContactHelper.showExcelSavedDialog(f.requireActivity(), vcfOrJsonFile[0]);
                            }
                            // An empty or absent purchase string means no purchase. A stored
                            // counter of 1, also the default when absent, is raised to 2 with no
                            // ad; any other value is reset to 1 and the full-screen ad is shown.
                            // Example: 1 becomes 2 with no ad, the next export turns 2 into 1 and
                            // shows the ad, so ads come on every second export.
                            if (f.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_pro_app_purchased", "").isEmpty()) {
                                if (f.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_import_export", 1) == 1) {
                                    ContactHelper.putIntPref(1 + f.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_import_export", 1), f.requireActivity(), "pref_interstitial_ad_import_export");
                                } else {
                                    ContactHelper.putIntPref(1, f.requireActivity(), "pref_interstitial_ad_import_export");
                                    f.showFullScreenAd();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Fragment_SIM_Contacts", e.toString());
                }
                break;
            }

            // Same steps as kind 0, but shows the VCF saved-file dialog.
            default: {
                SimContactsFragment f = fragment;
                Dialog progressBarDialog = dialog;
                File[] vcfOrJsonFile = files;
                try {
                    if (f.isAdded() && f.getView() != null) { // Only run while the fragment is added and has a view
                        LifecycleOwner viewLifecycleOwner = f.getViewLifecycleOwner();
                        if (viewLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                            // The fragment's view lifecycle hasn't been destroyed
                            if (progressBarDialog.isShowing()) {progressBarDialog.dismiss();}
                            if (f.selectedContacts.isEmpty()) {
                                ContactHelper.showAlertDialog(f.requireActivity(), f.getString(R.string.strNoContactsFound));
                            }
                            if (SimContactsFragment.actionMode != null) {SimContactsFragment.actionMode.finish();}
                            if (vcfOrJsonFile[0] != null) { // Showing a ContactHelper.showVcfSavedDialog with the path of the exported VCF file will only occur if the number of selected contacts is bigger than "0"
                                ContactHelper.showVcfSavedDialog(f.requireActivity(), vcfOrJsonFile[0]);
                            }
                            if (f.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_pro_app_purchased", "").isEmpty()) {
                                if (f.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_import_export", 1) == 1) {
                                    ContactHelper.putIntPref(1 + f.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_import_export", 1), f.requireActivity(), "pref_interstitial_ad_import_export");
                                } else {
                                    ContactHelper.putIntPref(1, f.requireActivity(), "pref_interstitial_ad_import_export");
                                    f.showFullScreenAd();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Fragment_SIM_Contacts", e.toString());
                }
                break;
            }
        }
    }
}
