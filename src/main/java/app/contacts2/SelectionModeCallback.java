package app.contacts2;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.simcontacts.tasks.TaskRunnable;

import java.util.ArrayList;

/**
 * Multi-select action mode of the two contact lists, chosen by kind: 0 for AllContactsFragment
 * (all contacts), 1 for SimContactsFragment (SIM contacts). While the mode is active the rows show
 * their check boxes and the bottom menu (copy, delete, export) is visible, and the keypad button
 * is hidden. Ending the mode clears the selection, hides the bottom menu and
 * shows the keypad button again.
 */
public final class SelectionModeCallback implements ActionMode.Callback {
    public final int kind;
    public final Object fragment;

    public SelectionModeCallback(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The keypad button would lie over the bottom menu.
        if (MainFragment.keypadFab != null) MainFragment.keypadFab.hide();
        View decorView;
        switch (kind) {
            case 0: {
                AllContactsFragment f = (AllContactsFragment) fragment;
                f.bottomMenu.setVisibility(View.VISIBLE);
                decorView = f.requireActivity().getWindow().getDecorView();
                // The close button exists only once the mode's bar is laid out, so its colour is
                // set in a posted task (TaskRunnable 10).
                decorView.post(new TaskRunnable(this, 10, decorView));
                break;
            }
            default: {
                SimContactsFragment f = (SimContactsFragment) fragment;
                f.bottomMenu.setVisibility(View.VISIBLE);
                decorView = f.requireActivity().getWindow().getDecorView();
                decorView.post(new TaskRunnable(this, 15, decorView));
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (MainFragment.keypadFab != null) MainFragment.keypadFab.show();
        switch (kind) {
            case 0: {
                AllContactsFragment f = (AllContactsFragment) fragment;
                AllContactsFragment.actionMode = null;
                // A new list, so a task still holding the old selection is not changed under it.
                f.selectedContacts = new ArrayList<>();
                if (f.bottomMenu != null) f.bottomMenu.setVisibility(View.GONE);
                if (f.adapter != null) f.adapter.notifyDataSetChanged();
                break;
            }
            default: {
                SimContactsFragment f = (SimContactsFragment) fragment;
                SimContactsFragment.actionMode = null;
                f.selectedContacts = new ArrayList();
                if (f.bottomMenu != null) f.bottomMenu.setVisibility(View.GONE);
                if (f.adapter != null) f.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
