/*
 * Click handler that either commits the fragment's staged pendingContacts into selectedFilters or
 * drops them, and closes the dialog in both cases.
 */
package app.contacts2;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

/** Mode 0 applies the pending selection and reloads; any other mode discards it. */
public final class DialogButtonListener implements View.OnClickListener {
    public final AllContactsFragment fragment;
    public final Dialog dialog;
    public final int mode;

    public DialogButtonListener(AllContactsFragment fragment, Dialog dialog, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AllContactsFragment fragment = this.fragment;
                dialog.dismiss();
                // A fresh list receives a copy of the entries, so replacing pendingContacts next
                // does not change the committed filters.
                fragment.selectedFilters = new ArrayList<>();
                fragment.selectedFilters.addAll(fragment.pendingContacts);
                fragment.pendingContacts = new ArrayList<>();
                // The filter button is updated before the reload, so it shows the new selection.
                fragment.updateFilterButton();
                fragment.loadContacts();
                break;
            default:
                AllContactsFragment fragment1 = this.fragment;
                fragment1.pendingContacts = new ArrayList<>();
                dialog.dismiss();
                break;
        }
    }
}
