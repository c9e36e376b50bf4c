package app.model;

/**
 * A phone contact as the all-contacts list shows it. accountType is the account label the list
 * shows and the Excel export writes.
 */
public class Contact {

    public final String id;
    public final String name;
    public final String number;
    // avatar colour
    public final int color;
    // photo URI, or null/empty without a photo
    public final String photo;
    public final String accountType;
    public final String rawContactId;

    public Contact(String id, String name, String number, int color, String photo, String accountLabel,
                   String rawContactId) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.color = color;
        this.photo = photo;
        this.accountType = accountLabel;
        this.rawContactId = rawContactId;
    }
}
