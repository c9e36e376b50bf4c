// Stands in for WorkManager's ContentUriTriggers.Trigger (androidx.work, not served): a content
// URI and whether its descendants trigger too (read back by nothing here).
package triggers;

import android.net.Uri;

public final class UriTrigger {

    public UriTrigger(Uri uri, boolean triggerForDescendants) {
    }
}
