// Stand-in for the phone's SIM card phonebook (the telephony "icc" provider), which the Robolectric
// host does not have: content://icc/adn for the default SIM and content://icc/adn/subId/N for the
// SIM with subscription id N. Each SIM keeps its rows in memory. Rows are read as the columns
// name, number and _id; they are written with the keys tag and number (insert), matched by
// tag and number and changed to newTag and newNumber (update), and deleted by a selection of the
// form "tag='..' AND number='..'" or "_id='..'", or by a row id appended to the SIM's URI.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SimCardProvider extends ContentProvider {

    public static final String AUTHORITY = "icc";

    private static final String[] COLUMNS = {"name", "number", "_id"};

    /** The rows of one SIM, keyed by what follows "adn" in its URI ("" or "subId/N"). */
    private final Map<String, List<String[]>> sims = new HashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/sim-contact";
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (String[] row : rows(simKey(uri))) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                int c = column(columns[i]);
                values[i] = c < 0 ? null : row[c];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String key = simKey(uri);
        int id = nextIds.getOrDefault(key, 1);
        nextIds.put(key, id + 1);
        rows(key).add(new String[]{orEmpty(values.getAsString("tag")), orEmpty(values.getAsString("number")),
                String.valueOf(id)});
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tag = orEmpty(values.getAsString("tag"));
        String number = orEmpty(values.getAsString("number"));
        for (String[] row : rows(simKey(uri))) {
            if (row[0].equals(tag) && row[1].equals(number)) {
                row[0] = orEmpty(values.getAsString("newTag"));
                row[1] = orEmpty(values.getAsString("newNumber"));
                return 1;
            }
        }
        return 0;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Map<String, String> where = new HashMap<>();
        String rowId = rowId(uri);
        if (rowId != null) {
            where.put("_id", rowId);
        } else if (selection != null) {
            // "tag='Ann' AND number='123'": the value is what lies between the outer quotes.
            for (String part : selection.split(" AND ")) {
                int eq = part.indexOf('=');
                if (eq < 0) {
                    return 0;
                }
                String value = part.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                    value = value.substring(1, value.length() - 1);
                }
                where.put(part.substring(0, eq).trim(), value);
            }
        }
        if (where.isEmpty()) {
            return 0;
        }
        int deleted = 0;
        for (Iterator<String[]> it = rows(simKey(uri)).iterator(); it.hasNext(); ) {
            String[] row = it.next();
            boolean match = true;
            for (Map.Entry<String, String> e : where.entrySet()) {
                int c = column("tag".equals(e.getKey()) ? "name" : e.getKey());
                match &= c >= 0 && e.getValue().equals(row[c]);
            }
            if (match) {
                it.remove();
                deleted++;
            }
        }
        return deleted;
    }

    private List<String[]> rows(String key) {
        return sims.computeIfAbsent(key, k -> new ArrayList<>());
    }

    // content://icc/adn -> "", content://icc/adn/subId/2 -> "subId/2" (a trailing row id is dropped).
    private static String simKey(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty() || !"adn".equals(segments.get(0))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (segments.size() >= 3 && "subId".equals(segments.get(1))) {
            return "subId/" + segments.get(2);
        }
        return "";
    }

    private static String rowId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        boolean sub = segments.size() >= 3 && "subId".equals(segments.get(1));
        int idAt = sub ? 3 : 1;
        return segments.size() > idAt ? segments.get(idAt) : null;
    }

    private static int column(String name) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
