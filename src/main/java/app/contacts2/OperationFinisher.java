package app.contacts2;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.ralvarex.simcontacts.R;

import app.contacts.ContactHelper;
import androidx.lifecycle.LifecycleOwner;

/*
    Final step after deleting contacts from the device memory (kind 0) or copying contacts to the SIM memory (other kinds).

    Dismisses the progress dialog, shows a Toast with the success count, finishes the action mode, signals a SIM contacts refresh
    and counts towards the interstitial ad. The delete variant also rebuilds the list and the empty-state message.

    Used with: AllContactsFragment
    When: On the main thread after the batch finishes. ContactsBatchTask posts the delete variant.
 */
public final class OperationFinisher implements Runnable {
    public final AllContactsFragment fragment;
    public final Dialog dialog;
    public final int[] counts; // Array holding deleted/copied count
    public final int total; // Total number of selected contacts
    public final int kind;

    public OperationFinisher(AllContactsFragment f, Dialog dialog, int[] counts, int total, int kind) {
        this.kind = kind;
        this.fragment = f;
        this.dialog = dialog;
        this.counts = counts;
        this.total = total;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0:
                AllContactsFragment f = fragment;
                Dialog progressBarDialog = dialog;
                // counts[0] is the success count filled by the batch task. total is the selection
                // size taken before its loop, so the Toast reads 3/5 when two of five deletions
                // failed.
                int[] deletedCount = counts;
                int selectedContactCount = total;
                try {
                    if (f.isAdded() && f.getView() != null) { // Only run while the fragment is added and has a view
                        LifecycleOwner viewLifecycleOwner = f.getViewLifecycleOwner();
                        if (viewLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                            // The fragment's view lifecycle hasn't been destroyed
                            if (progressBarDialog.isShowing()) {progressBarDialog.dismiss();}
                            Toast.makeText(
                                    f.requireActivity(),
                                    deletedCount[0] + "/" + selectedContactCount + " " + f.getString(R.string.strContactsSuccessfullyDeletedFromTheDeviceMemory),
                                    Toast.LENGTH_SHORT).show();
                            if (AllContactsFragment.actionMode != null) {AllContactsFragment.actionMode.finish();}
                            // The list is rebuilt before updateEmptyState, so the empty-state
                            // message reflects what is left after the removals.
                            f.rebuildListItems();
                            // Any non-null value makes the SIM list refresh and then reset the
                            // signal to null.
                            f.viewModel.setRefreshSimContacts("RefreshSIMContacts");
                            f.updateEmptyState();
                            // Ad pacing, skipped whenever pref_pro_app_purchased holds text. A
                            // stored 1, which is also the default, becomes 2 and no ad is shown.
                            // Any other value is reset to 1 and the ad is shown, so an ad follows
                            // every second finished delete.
                            if (f.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_pro_app_purchased", "").isEmpty()) {
                                if (f.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_delete", 1) == 1) {
                                    ContactHelper.putIntPref(1 + f.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_delete", 1), f.requireActivity(), "pref_interstitial_ad_delete");
                                } else {
                                    ContactHelper.putIntPref(1, f.requireActivity(), "pref_interstitial_ad_delete");
                                    f.showFullScreenAd();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are only logged, so nothing is thrown out of this main-thread
                    // runnable. Any steps after the failing one are skipped.
                    Log.e("Fragment_All_Contacts", e.toString());
                }
                break;

            default:
                AllContactsFragment g = fragment;
                Dialog progressBarDialog2 = dialog;
                int[] copiedCount = counts;
                int selectedContactCount2 = total;
                try {
                    if (g.isAdded() && g.getView() != null) { // Only run while the fragment is added and has a view
                        LifecycleOwner viewLifecycleOwner2 = g.getViewLifecycleOwner();
                        if (viewLifecycleOwner2.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                            // The fragment's view lifecycle hasn't been destroyed
                            if (progressBarDialog2.isShowing()) {progressBarDialog2.dismiss();}
                            Toast.makeText(
                                    g.requireActivity(),
                                    copiedCount[0] + "/" + selectedContactCount2 + " " + g.getString(R.string.strContactsSuccessfullyCopiedToTheSIMMemory),
                                    Toast.LENGTH_SHORT).show();
                            // Same pacing as the delete branch, but with its own key, so copies
                            // and deletes are counted separately.
                            g.viewModel.setRefreshSimContacts("RefreshSIMContacts");
                            if (AllContactsFragment.actionMode != null) {AllContactsFragment.actionMode.finish();}
                            if (g.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_pro_app_purchased", "").isEmpty()) {
                                if (g.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_copy", 1) == 1) {
                                    ContactHelper.putIntPref(1 + g.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_copy", 1), g.requireActivity(), "pref_interstitial_ad_copy");
                                } else {
                                    ContactHelper.putIntPref(1, g.requireActivity(), "pref_interstitial_ad_copy");
                                    g.showFullScreenAd();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Fragment_All_Contacts", e.toString());
                }
                break;
        }
    }
}
