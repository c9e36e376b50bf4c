// Stand-in for androidx.core.provider.FontProvider.ContentQueryWrapper (private in the served
// library): queries a font provider.
package provider;

import android.database.Cursor;
import android.net.Uri;

public interface FontQueryWrapper {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
