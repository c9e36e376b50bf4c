package app.model;

import android.net.Uri;

/**
 * A contact stored on a SIM card. simUri is the ICC table the row came from; rawContactId,
 * accountName and accountType are those of the matching phone raw contact (empty when none),
 * which deleting the contact needs.
 */
public class SimContact {

    public String id;
    public String name;
    public String number;
    public Uri simUri;
    // avatar colour
    public int color;
    public String rawContactId;
    public String accountName;
    public String accountType;
}
