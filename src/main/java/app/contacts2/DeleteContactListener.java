/*
 * Deletes one contact when the dialog button is pressed, with kind choosing between a device
 * contact held by AllContactsFragment (kind 0) and a SIM contact held by SimContactsFragment (any
 * other kind). On success it removes the contact from both of the fragment's lists, clears the
 * expanded row, redraws the list and its empty state, and sets a refresh signal on the view model
 * for the other list. On failure it shows a message and leaves the lists untouched.
 */
package app.contacts2;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvarex.simcontacts.R;

import app.contacts.ContactHelper;
import app.model.Contact;
import app.model.SimContact;

/*
    Delete button click listener

    Used with: AllContactsFragment (device memory contact delete), SimContactsFragment (SIM contact delete)
    When: User confirms the delete dialog.
 */
public final class DeleteContactListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the device-contact branch; every other value is handled as a SIM contact.
     */
    public final int kind;
    public final Fragment owner;
    /**
     * Must be a Contact when kind is 0 and a SimContact otherwise, and owner must be the matching
     * fragment, or the casts in onClick throw ClassCastException.
     */
    public final Object item;

    public DeleteContactListener(Fragment owner, Object item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (kind) {

            case 0: {
                AllContactsFragment f = (AllContactsFragment) owner;
                Contact contact = (Contact) item;
                // Delete the contact from device memory.
                if (ContactHelper.deleteDeviceContact(owner.requireActivity(), contact.rawContactId)) {
                    f.allContacts.remove(contact);
                    f.contacts.remove(contact);
                    // Reset before rebuilding so the expanded index cannot point at a row that
                    // shifted or vanished after the removal.
                    f.adapter.expandedPosition = RecyclerView.NO_POSITION;
                    f.rebuildListItems();
                    f.updateEmptyState();
                    f.viewModel.setRefreshSimContacts("RefreshSIMContacts");
                } else {
                    Toast.makeText(owner.requireActivity(), f.getString(R.string.strUnableToDeleteContact), Toast.LENGTH_SHORT).show();
                }
                break;
            }

            default: {
                SimContactsFragment f = (SimContactsFragment) owner;
                SimContact contact = (SimContact) item;
                int deleteResult;
                deleteResult = ContactHelper.deleteContactData(owner.requireActivity(), contact.id, contact.name, contact.number, contact.simUri, contact.rawContactId, contact.accountName, contact.accountType);
                // Three outcomes: a result at or below -1000 gets an alert dialog, a positive
                // result counts as a deletion, and anything from -999 to 0 gets the short toast.
                if (deleteResult <= -1000) {
                    ContactHelper.showAlertDialog(owner.requireActivity(), f.getString(R.string.strUnableToDeleteThisSIMContactRightNow)); // Something went wrong
                } else if (deleteResult > 0) {
                    f.contacts.remove(contact);
                    f.allContacts.remove(contact);
                    f.adapter.expandedPosition = RecyclerView.NO_POSITION;
                    f.rebuildDisplayList();
                    f.viewModel.setRefreshAllContacts("RefreshAllContacts");
                    f.updateEmptyState();
                } else {
                    Toast.makeText(owner.requireActivity(), f.getString(R.string.strUnableToDeleteContact), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
