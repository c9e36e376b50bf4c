/*
 * Closes out a finished file operation on the all-contacts screen. Both branches run the same
 * steps and differ only in which saved-file dialog they open. Every step sits behind a check that
 * the fragment still has a live view, so if the user has left the screen nothing happens, and the
 * progress dialog is not dismissed either. Any Exception raised along the way is logged and the
 * method returns.
 */
package app.contacts2;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import app.contacts.ContactHelper;

import com.ralvarex.simcontacts.R;

import androidx.lifecycle.LifecycleOwner;

import java.io.File;

/** Import/Export operation cleanup (Closes dialog, shows result, handles Ads). */
public final class ContactExportFinisher implements Runnable {
    /**
     * Chooses the saved-file dialog: 0 opens the vCard one, any other value the Excel one.
     */
    public final int index;
    public final AllContactsFragment fragment;
    public final Dialog dialog;
    /**
     * Only slot 0 is read, and a null there skips the saved-file dialog.
     */
    public final File[] files;

    public ContactExportFinisher(AllContactsFragment fragment, Dialog dialog, File[] files, int i) {
        this.index = i;
        this.fragment = fragment;
        this.dialog = dialog;
        this.files = files;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                AllContactsFragment allContactsFragment = this.fragment;
                Dialog dialog = this.dialog;
                File[] fileArr = this.files;
                try {
                    // getViewLifecycleOwner throws when there is no view, so the isAdded and
                    // getView checks must come first.
                    if (allContactsFragment.isAdded() && allContactsFragment.getView() != null) {
                        LifecycleOwner lifecycleOwner = allContactsFragment.getViewLifecycleOwner();
                        if (lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                            if (dialog.isShowing()) {
                                // The progress dialog is removed before any result dialog or
                                // notice is shown.
                                dialog.dismiss();
                            }
                            // An empty selection shows a notice instead, and the steps below still
                            // run.
                            if (allContactsFragment.selectedContacts.isEmpty()) {
                                ContactHelper.showAlertDialog(allContactsFragment.requireActivity(), allContactsFragment.getString(R.string.strNoContactsFound));
                            }
                            // actionMode is static on the fragment class, so any open selection
                            // mode is ended here.
                            if (AllContactsFragment.actionMode != null) {
                                AllContactsFragment.actionMode.finish();
                            }
                            if (fileArr[0] != null) {
                                ContactHelper.showVcfSavedDialog(allContactsFragment.requireActivity(), fileArr[0]);
                            }
                            // The ad step runs only when the purchase flag is an empty string;
                            // mode 0 and MODE_PRIVATE are the same value.
                            if (allContactsFragment.requireActivity().getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "").isEmpty()) {
                                // The stored counter spaces ads out: a stored 1 is bumped to 2
                                // with no ad, and any other value is reset to 1 and the ad is
                                // shown. Starting from 1, the first run stores 2, and the next run
                                // stores 1 and shows the ad. A missing key reads as 1.
                                if (allContactsFragment.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_import_export", 1) == 1) {
                                    ContactHelper.putIntPref(allContactsFragment.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_import_export", 1) + 1, allContactsFragment.requireActivity(), "pref_interstitial_ad_import_export");
                                    return;
                                } else {
                                    ContactHelper.putIntPref(1, allContactsFragment.requireActivity(), "pref_interstitial_ad_import_export");
                                    allContactsFragment.showFullScreenAd();
                                    return;
                                }
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    Log.e("Fragment_All_Contacts", e.toString());
                    return;
                }
            // Same sequence as index 0, except that it opens the Excel saved-file dialog.
            default:
                AllContactsFragment allContactsFragment2 = this.fragment;
                Dialog dialog2 = this.dialog;
                File[] fileArr2 = this.files;
                try {
                    if (allContactsFragment2.isAdded() && allContactsFragment2.getView() != null) {
                        LifecycleOwner lifecycleOwner2 = allContactsFragment2.getViewLifecycleOwner();
                        if (lifecycleOwner2.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                            if (dialog2.isShowing()) {
                                dialog2.dismiss();
                            }
                            if (allContactsFragment2.selectedContacts.isEmpty()) {
                                ContactHelper.showAlertDialog(allContactsFragment2.requireActivity(), allContactsFragment2.getString(R.string.strNoContactsFound));
                            }
                            if (AllContactsFragment.actionMode != null) {
                                AllContactsFragment.actionMode.finish();
                            }
                            if (fileArr2[0] != null) {
                                ContactHelper.showExcelSavedDialog(allContactsFragment2.requireActivity(), fileArr2[0]);
                            }
                            if (allContactsFragment2.requireActivity().getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "").isEmpty()) {
                                if (allContactsFragment2.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_import_export", 1) == 1) {
                                    ContactHelper.putIntPref(allContactsFragment2.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_import_export", 1) + 1, allContactsFragment2.requireActivity(), "pref_interstitial_ad_import_export");
                                    return;
                                } else {
                                    ContactHelper.putIntPref(1, allContactsFragment2.requireActivity(), "pref_interstitial_ad_import_export");
                                    allContactsFragment2.showFullScreenAd();
                                    return;
                                }
                            }
                        }
                    }
                    return;
                } catch (Exception e2) {
                    Log.e("Fragment_All_Contacts", e2.toString());
                    return;
                }
        }
    }
}
