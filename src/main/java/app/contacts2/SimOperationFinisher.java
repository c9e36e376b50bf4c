package app.contacts2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import app.contacts.ContactHelper;

import com.ralvarex.simcontacts.R;

/**
 * Final step of a bulk operation on the SIM list, run on the main thread after ContactsBatchTask:
 * kind 0 after copying the selection to the device, kind 1 after deleting it from the SIM. It
 * closes the progress dialog, shows "done/total", ends the selection mode, makes the all-contacts
 * list reload, and counts towards the full-screen ad (free version, every second run). The delete
 * variant also rebuilds the rows and the empty state.
 */
public final class SimOperationFinisher implements Runnable {
    public final SimContactsFragment fragment;
    public final Dialog dialog;
    public final int[] counts;
    public final int total;
    public final int kind;

    public SimOperationFinisher(SimContactsFragment fragment, Dialog dialog, int[] counts, int total, int kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.counts = counts;
        this.total = total;
        this.kind = kind;
    }

    @Override
    public void run() {
        SimContactsFragment f = fragment;
        try {
            // Only while the fragment is added and its view is alive.
            if (!f.isAdded() || f.getView() == null
                    || f.getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (dialog.isShowing()) dialog.dismiss();
            String adKey;
            if (kind == 0) {
                Toast.makeText(f.requireActivity(), counts[0] + "/" + total + " " + f.getString(R.string.strContactsSavedToDeviceMemory), Toast.LENGTH_SHORT).show();
                adKey = "pref_interstitial_ad_copy";
            } else {
                Toast.makeText(f.requireActivity(), counts[0] + "/" + total + " " + f.getString(R.string.strContactsSuccessfullyDeletedFromTheSIMMemory), Toast.LENGTH_SHORT).show();
                // The batch task removed the deleted contacts from both lists.
                f.rebuildDisplayList();
                f.updateEmptyState();
                adKey = "pref_interstitial_ad_delete";
            }
            if (SimContactsFragment.actionMode != null) SimContactsFragment.actionMode.finish();
            // New device contacts or removed SIM contacts change the all-contacts list too.
            f.viewModel.setRefreshAllContacts("RefreshAllContacts");
            // Same pacing as OperationFinisher: a stored 1 becomes 2 and no ad is shown; anything
            // else is reset to 1 and the ad is shown.
            SharedPreferences prefs = f.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            if (prefs.getString("pref_pro_app_purchased", "").isEmpty()) {
                if (prefs.getInt(adKey, 1) == 1) {
                    ContactHelper.putIntPref(prefs.getInt(adKey, 1) + 1, f.requireActivity(), adKey);
                } else {
                    ContactHelper.putIntPref(1, f.requireActivity(), adKey);
                    f.showFullScreenAd();
                }
            }
        } catch (Exception e) {
            Log.e("Fragment_SIM_Contacts", e.toString());
        }
    }
}
