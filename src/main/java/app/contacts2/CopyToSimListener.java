/*
 * Handles clicks for two dialogs, and the constructor used decides which one. The first
 * constructor keeps a contact row's SIM radio group, name and number. On click it writes that
 * entry to the chosen SIM, shows a toast with the result, asks the view model to refresh SIM
 * contacts and closes the dialog. The second keeps the three radio buttons of the SIM filter
 * dialog. On click it sets the fragment's filterMode, restyles the filter button and reloads the
 * list.
 */
package app.contacts2;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.contacts.ContactHelper;

import com.ralvarex.simcontacts.R;

public final class CopyToSimListener implements View.OnClickListener {

    /**
     * 0 marks the copy-to-SIM case and 1 the filter case; onClick treats any value other than 0 as
     * the filter case and casts host and the three slots to match.
     */
    public final int kind;
    public  final Object host;

     public final android.app.Dialog dialog;
     /**
      * These slots' real types depend on kind: radio group, name and number for kind 0; the all,
      * first-SIM and second-SIM radio buttons for kind 1.
      */
     public final View first;
     public  final Object second;
     public  final Object third;

    public CopyToSimListener(AllContactsViewHolder host, RadioGroup rgPhoneNumbers,
                        String name, String phone, Dialog dialog) {
        this.kind = 0;
        this.host = host;
        this.first = rgPhoneNumbers;
        this.second = name;
        this.third = phone;
        this.dialog = dialog;
    }
    public CopyToSimListener(SimContactsFragment host, Dialog dialog,
                        AppCompatRadioButton rbAll, AppCompatRadioButton rbSim1, AppCompatRadioButton rbSim2) {
        this.kind = 1;
        this.host = host;
        this.dialog = dialog;
        this.first=rbAll;
        this.second = rbSim1;
        this.third = rbSim2;

    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                AllContactsViewHolder h = (AllContactsViewHolder) host;
                RadioGroup rg = (RadioGroup) first;
                String contactName = (String) second;
                String phone = (String) third;

                // The owning fragment is reached through the holder's adapter; simUris[0] is the
                // default target and index 1 is used only when the second-SIM button is checked.
                AllContactsFragment hf = (AllContactsFragment) h.adapter.owner;
                Uri selectedSimUri = hf.simUris[0];
                if (rg.getCheckedRadioButtonId() == R.id.radioButtonSIM2) {
                    selectedSimUri = hf.simUris[1];
                }

                if (!ContactHelper.insertIccEntry(hf.requireActivity(), contactName, phone, selectedSimUri)) {
                    Toast.makeText(hf.requireActivity(), hf.getString(R.string.strErrorAddingContactToSIM),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(hf.requireActivity(),
                            hf.getString(R.string.strContactSuccessfullyCopiedToTheSIMMemory),
                            Toast.LENGTH_LONG).show();

                }

                // A SIM list refresh is requested whether the insert succeeded or failed.
                hf.viewModel.setRefreshSimContacts("RefreshSIMContacts");
                dialog.dismiss();
                break;
            }
            default: {
                SimContactsFragment hf = (SimContactsFragment) host;
                AppCompatRadioButton rbAll = (AppCompatRadioButton) first;
                AppCompatRadioButton rbSim1 = (AppCompatRadioButton) second;
                AppCompatRadioButton rbSim2 = (AppCompatRadioButton) third;
                dialog.dismiss();
                // The checks run in order, so if several buttons were checked the last one wins,
                // and if none is, filterMode keeps its previous value.
                if (rbAll.isChecked()) {
                    hf.filterMode = 0;
                }
                if (rbSim1.isChecked()) {
                    hf.filterMode = 1;
                }
                if (rbSim2.isChecked()) {
                    hf.filterMode = 2;
                }

                if (hf.filterMode == 0) {
                    hf.filterButton.setBackgroundResource(R.drawable.btn_filter);
                } else {
                    hf.filterButton.setBackgroundResource(R.drawable.btn_filter_selected);
                }

                // The reload picks up the new filterMode, which loadSimContacts reads to decide
                // which SIM to skip.
                hf.refreshContacts();
                break;
            }
        }
    }
}
