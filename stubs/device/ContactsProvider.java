// Stand-in for the phone's contacts database (the com.android.contacts provider of
// ContactsContract), which the Robolectric host does not have. It keeps raw contacts and their
// data rows in an in-memory SQLite database and answers the URIs the app uses: raw_contacts,
// data, data/phones (CommonDataKinds.Phone), contacts (one contact per raw contact, no
// aggregation), contacts/N/photo (always empty), groups and settings. Inserts through applyBatch
// get their back references from ContentProvider.applyBatch; deleting a raw contact deletes its
// data rows. Selections and their arguments are passed to SQLite as given.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsProvider extends ContentProvider {

    public static final String AUTHORITY = ContactsContract.AUTHORITY;

    private static final int RAW_CONTACTS = 1;
    private static final int RAW_CONTACT = 2;
    private static final int DATA = 3;
    private static final int DATA_ROW = 4;
    private static final int PHONES = 5;
    private static final int PHONE = 6;
    private static final int CONTACTS = 7;
    private static final int CONTACT = 8;
    private static final int CONTACT_PHOTO = 9;
    private static final int GROUPS = 10;
    private static final int SETTINGS = 11;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(AUTHORITY, "raw_contacts/#", RAW_CONTACT);
        MATCHER.addURI(AUTHORITY, "data", DATA);
        MATCHER.addURI(AUTHORITY, "data/#", DATA_ROW);
        MATCHER.addURI(AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(AUTHORITY, "data/phones/#", PHONE);
        MATCHER.addURI(AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(AUTHORITY, "contacts/#", CONTACT);
        MATCHER.addURI(AUTHORITY, "contacts/#/photo", CONTACT_PHOTO);
        MATCHER.addURI(AUTHORITY, "groups", GROUPS);
        MATCHER.addURI(AUTHORITY, "settings", SETTINGS);
    }

    private static final String NAME_TYPE = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
    private static final String PHONE_TYPE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

    // The display name of a raw contact: its structured name, else its first phone number.
    private static final String DISPLAY_NAME = "COALESCE("
            + "(SELECT n.data1 FROM data n WHERE n.raw_contact_id = r._id AND n.mimetype = '" + NAME_TYPE
            + "' ORDER BY n._id LIMIT 1), "
            + "(SELECT p.data1 FROM data p WHERE p.raw_contact_id = r._id AND p.mimetype = '" + PHONE_TYPE
            + "' ORDER BY p._id LIMIT 1))";

    private static String dataColumns() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            sb.append(", data").append(i).append(" TEXT");
        }
        return sb.toString();
    }

    private static String dataViewColumns() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            sb.append(", d.data").append(i);
        }
        return sb.toString();
    }

    /**
     * The display name here falls back from the structured name only to the first phone number,
     * and it is worked out afresh on each query of the views. The real contacts provider also
     * falls back to a nickname, an organization or an email address before a phone number.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                    + " account_name TEXT, account_type TEXT, aggregation_mode INTEGER DEFAULT 0,"
                    + " deleted INTEGER DEFAULT 0, starred INTEGER DEFAULT 0)",
            "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                    + " mimetype TEXT NOT NULL, is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0"
                    + dataColumns() + ")",
            "CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                    + " title TEXT)",
            "CREATE TABLE settings (account_name TEXT, account_type TEXT, ungrouped_visible INTEGER DEFAULT 0)",
            // Without aggregation each raw contact is its own contact.
            "CREATE TRIGGER raw_contacts_inserted AFTER INSERT ON raw_contacts BEGIN"
                    + " UPDATE raw_contacts SET contact_id = NEW._id WHERE _id = NEW._id AND contact_id IS NULL; END",
            "CREATE TRIGGER raw_contacts_deleted AFTER DELETE ON raw_contacts BEGIN"
                    + " DELETE FROM data WHERE raw_contact_id = OLD._id; END",
            "CREATE VIEW view_data AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id,"
                    + " r.contact_id AS contact_id, d.mimetype AS mimetype, d.is_primary AS is_primary,"
                    + " d.is_super_primary AS is_super_primary" + dataViewColumns() + ","
                    + " r.account_name AS account_name, r.account_type AS account_type,"
                    + " " + DISPLAY_NAME + " AS display_name, NULL AS photo_id, NULL AS photo_uri,"
                    + " NULL AS photo_thumb_uri, r.starred AS starred"
                    + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id",
            "CREATE VIEW view_contacts AS SELECT r.contact_id AS _id, " + DISPLAY_NAME + " AS display_name,"
                    + " NULL AS photo_id, NULL AS photo_uri, NULL AS photo_thumb_uri, r.starred AS starred,"
                    + " EXISTS (SELECT 1 FROM data p WHERE p.raw_contact_id = r._id AND p.mimetype = '"
                    + PHONE_TYPE + "') AS has_phone_number"
                    + " FROM raw_contacts r",
    };

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // No file name: the database lives in memory for as long as the provider.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : SCHEMA) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public void shutdown() {
        helper.close();
    }

    @Override
    public String getType(Uri uri) {
        switch (match(uri)) {
            case RAW_CONTACTS: return ContactsContract.RawContacts.CONTENT_TYPE;
            case RAW_CONTACT: return ContactsContract.RawContacts.CONTENT_ITEM_TYPE;
            case PHONES: return ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE;
            case CONTACTS: return ContactsContract.Contacts.CONTENT_TYPE;
            case CONTACT: return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
            default: return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        if (code == CONTACT_PHOTO) {
            // No contact has a photo.
            return new MatrixCursor(projection != null ? projection
                    : new String[]{ContactsContract.Contacts.Photo.PHOTO});
        }
        String table;
        switch (code) {
            case RAW_CONTACTS: case RAW_CONTACT: table = "raw_contacts"; break;
            case DATA: case DATA_ROW: table = "view_data"; break;
            case PHONES: case PHONE:
                table = "view_data";
                selection = and("mimetype = ?", selection);
                selectionArgs = prepend(PHONE_TYPE, selectionArgs);
                break;
            case CONTACTS: case CONTACT: table = "view_contacts"; break;
            case GROUPS: table = "groups"; break;
            default: table = "settings"; break;
        }
        if (code == RAW_CONTACT || code == DATA_ROW || code == PHONE || code == CONTACT) {
            selection = and("_id = ?", selection);
            selectionArgs = prepend(uri.getLastPathSegment(), selectionArgs);
        }
        Cursor cursor = helper.getReadableDatabase()
                .query(table, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table;
        switch (match(uri)) {
            case RAW_CONTACTS: table = "raw_contacts"; break;
            case DATA: table = "data"; break;
            case GROUPS: table = "groups"; break;
            case SETTINGS: table = "settings"; break;
            default: throw new UnsupportedOperationException("Cannot insert into " + uri);
        }
        long id = helper.getWritableDatabase().insertOrThrow(table, null, values);
        notifyChange();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table;
        switch (match(uri)) {
            case RAW_CONTACTS: case RAW_CONTACT: table = "raw_contacts"; break;
            case DATA: case DATA_ROW: table = "data"; break;
            case GROUPS: table = "groups"; break;
            case SETTINGS: table = "settings"; break;
            default: throw new UnsupportedOperationException("Cannot update " + uri);
        }
        if (match(uri) == RAW_CONTACT || match(uri) == DATA_ROW) {
            selection = and("_id = ?", selection);
            selectionArgs = prepend(uri.getLastPathSegment(), selectionArgs);
        }
        // Only the given columns change here, and there are no dirty or version columns at all.
        // The real provider also marks an edited raw contact dirty and raises its version unless
        // the caller is a sync adapter.
        int count = helper.getWritableDatabase().update(table, values, selection, selectionArgs);
        notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A raw contact is removed at once, whether or not the caller is a sync adapter.
        String table;
        String idColumn = "_id";
        switch (match(uri)) {
            case RAW_CONTACTS: case RAW_CONTACT: table = "raw_contacts"; break;
            case DATA: case DATA_ROW: table = "data"; break;
            case CONTACTS: case CONTACT: table = "raw_contacts"; idColumn = "contact_id"; break;
            case GROUPS: table = "groups"; break;
            default: throw new UnsupportedOperationException("Cannot delete " + uri);
        }
        if (match(uri) == RAW_CONTACT || match(uri) == DATA_ROW || match(uri) == CONTACT) {
            selection = and(idColumn + " = ?", selection);
            selectionArgs = prepend(uri.getLastPathSegment(), selectionArgs);
        }
        int count = helper.getWritableDatabase().delete(table, selection, selectionArgs);
        notifyChange();
        return count;
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
    }

    private static String and(String first, String selection) {
        return selection == null || selection.isEmpty() ? first : first + " AND (" + selection + ")";
    }

    private static String[] prepend(String first, String[] args) {
        if (args == null) {
            return new String[]{first};
        }
        String[] all = new String[args.length + 1];
        all[0] = first;
        System.arraycopy(args, 0, all, 1, args.length);
        return all;
    }
}
