package app.contacts2;

import android.view.View;

import app.model.SimContactItem;
import app.model.ContactItem;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The {@link View.OnLongClickListener} for the contact list items.
 */
public final class ContactLongClickListener implements View.OnLongClickListener {

    /**
     * Defines what action will be performed when the View is long-pressed.
     * Can be one of the following:<br>
     * {@link #ALL_CONTACTS_DEFAULT} or {@link #SIM_CONTACTS_DEFAULT}
     */
    public final int action;

    /**
     * Indicates that the default behaviour (action) should be performed on the view;
     * for the {@link AllContactsFragment} Fragment.
     */
    public static final int ALL_CONTACTS_DEFAULT = 0;

    /**
     * Indicates that the default behaviour (action) should be performed on the view;
     * for the {@link SimContactsFragment} Fragment.
     */
    public static final int SIM_CONTACTS_DEFAULT = 1;

    /**
     * The adapter of the long-clicked item.
     */
    public final RecyclerView.Adapter adapter;

    /**
     * The ViewHolder whose view was long-clicked.
     */
    public final RecyclerView.ViewHolder viewHolder;

    /**
     * Constructor.
     *
     * @param adapter the adapter of the long-clicked item.
     * @param viewHolder the ViewHolder whose view was long-clicked.
     * @param action defines what action will be performed when the View is long-pressed.
     *               Can be one of the following:<br>
     *               {@link #ALL_CONTACTS_DEFAULT} or {@link #SIM_CONTACTS_DEFAULT}
     */
    public ContactLongClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder,
                                       int action) {
        this.action = action;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    /**
     * Starts the selection mode when a contact row is long-pressed.
     *
     * @param v The View that was long-pressed.
     * @return Always true, the long click is consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        // The default branch handles SIM_CONTACTS_DEFAULT and any other action value.
        switch (action) {
            case ALL_CONTACTS_DEFAULT:
                // Both branches cast the adapter to ContactsAdapter and its owner to the fragment
                // that matches the action. A mismatched pair throws ClassCastException.
                ContactsAdapter allContactsAdapter = (ContactsAdapter) adapter;
                //Get the adapter -> data source item position of the clicked view.
                int allContactsPosition = viewHolder.getAdapterPosition();
                //Return if the ViewHolder has been removed from the RecyclerView.
                if (allContactsPosition == RecyclerView.NO_POSITION) return true;

                AllContactsFragment allContactsFragment = (AllContactsFragment) allContactsAdapter.owner;

                //Get the item at the clicked position and determine whether it is a contact.
                boolean isContact = allContactsFragment.listItems.get(allContactsPosition) instanceof ContactItem;

                //If the clicked item is a contact
                if (isContact) {
                    // actionMode is a static field, shared by every AllContactsFragment instance.
                    // A new action mode starts only when none is active, and a long press during
                    // an active mode does nothing. The expanded position is cleared before
                    // collapseItem runs: with item 4 expanded, the field becomes -1 and then
                    // collapseItem(4) is called.
                    if (AllContactsFragment.actionMode == null) {
                        //Start the contextual action mode.
                        AllContactsFragment.actionMode = allContactsFragment.requireActivity()
                                .startActionMode(allContactsFragment.selectionModeCallback);
                        //Translate the adapter position to contacts position.
                        int selectedPosition = allContactsAdapter.getContactIndex(allContactsPosition);
                        //Toggle the selection unless the current item is not a contact.
                        if (selectedPosition != -1)
                            AllContactsFragment.toggleSelection(allContactsFragment, selectedPosition,
                                    allContactsPosition, true);

                        //Keep the currently expanded position.
                        int previousExpandedPosition = allContactsAdapter.expandedPosition;
                        //Set the expanded position to default.
                        allContactsAdapter.expandedPosition = RecyclerView.NO_POSITION;
                        //Return if no view is expanded.
                        if (previousExpandedPosition == RecyclerView.NO_POSITION) return true;
                        //Collapse the previously expanded item.
                        allContactsAdapter.collapseItem(previousExpandedPosition);
                    }
                }
                // Returning true consumes the long press in every case, including an unbound
                // holder or a non-contact item, so no click follows it.
                return true;
            default:
                ContactsAdapter simContactsAdapter = (ContactsAdapter) adapter;
                //Get the adapter -> data source item position of the clicked view.
                int simContactPosition = viewHolder.getAdapterPosition();
                //Return if the ViewHolder has been removed from the RecyclerView.
                if (simContactPosition == RecyclerView.NO_POSITION) return true;

                // This branch reads displayItems and reacts only to SimContactItem items, while
                // the other branch reads listItems and reacts to ContactItem items.
                SimContactsFragment simContactsFragment = (SimContactsFragment) simContactsAdapter.owner;

                //Get the item at the clicked position and determine whether it is a contact.
                boolean isSimContact = simContactsFragment.displayItems.get(simContactPosition) instanceof SimContactItem;

                //If the clicked item is a contact
                if (isSimContact) {
                    // This uses SimContactsFragment's own static actionMode, separate from
                    // AllContactsFragment's, with selectionModeCallback as the callback.
                    if (SimContactsFragment.actionMode == null) {
                        //Start the contextual action mode.
                        SimContactsFragment.actionMode = simContactsFragment.requireActivity()
                                .startActionMode(simContactsFragment.selectionModeCallback);
                        //Translate the adapter position to contacts position.
                        int selectedPosition = simContactsAdapter.getSimIndex(simContactPosition);
                        //Toggle the selection unless the current item is not a contact.
                        if (selectedPosition != -1)
                            SimContactsFragment.toggleSelection(simContactsFragment, selectedPosition,
                                    simContactPosition, true);

                        //Keep the currently expanded position.
                        int previousExpandedPosition = simContactsAdapter.expandedPosition;
                        //Set the expanded position to default.
                        simContactsAdapter.expandedPosition = RecyclerView.NO_POSITION;
                        //Return if no view is expanded.
                        if (previousExpandedPosition == RecyclerView.NO_POSITION) return true;
                        //Collapse the previously expanded item.
                        simContactsAdapter.collapseItem(previousExpandedPosition);
                    }
                }
                return true;
        }
    }
}
