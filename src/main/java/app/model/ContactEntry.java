package app.model;

/**
 * A row of the dialer list: a phone contact, or one of the action rows whose id is "-1" (new
 * contact), "-2" (add to a contact) or "-3" (message). nameKey holds the keypad digits of the
 * name's letters.
 */
public class ContactEntry {

    public final String id;
    public final String name;
    public final String nameKey;
    public final String number;
    // avatar colour
    public final int color;
    // photo URI, or empty without a photo
    public final String photo;

    public ContactEntry(String id, String name, String nameKey, String number, int color, String photo) {
        this.id = id;
        this.name = name;
        this.nameKey = nameKey;
        this.number = number;
        this.color = color;
        this.photo = photo;
    }
}
