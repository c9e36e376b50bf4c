package app.model;

/**
 * A row of the contact lists. viewType() picks the row layout: 1 is a contact row, anything else
 * an ad row.
 */
public abstract class ListItem {

    public static final int TYPE_CONTACT = 1;
    public static final int TYPE_AD = 2;

    public abstract int viewType();
}
