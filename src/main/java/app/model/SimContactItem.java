package app.model;

/**
 * Contact row of the SIM list: the SIM contact and its index in the fragment's contact list.
 */
public class SimContactItem extends ListItem {

    public final SimContact simContact;
    public final int index;

    public SimContactItem(SimContact simContact, int index) {
        this.simContact = simContact;
        this.index = index;
    }

    @Override
    public int viewType() {
        return TYPE_CONTACT;
    }
}
