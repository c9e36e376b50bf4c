package app.model;

/**
 * Contact row of the all-contacts list: the contact and its index in the fragment's contact list.
 */
public class ContactItem extends ListItem {

    public final Contact contact;
    public final int index;

    public ContactItem(Contact contact, int index) {
        this.contact = contact;
        this.index = index;
    }

    @Override
    public int viewType() {
        return TYPE_CONTACT;
    }
}
