// Stands in for WorkManager's ContentUriTriggers.Trigger (androidx.work, not served): a content
// URI and whether its descendants trigger too.
package triggers;

import android.net.Uri;

public final class UriTrigger {

    public final Uri uri;
    public final boolean triggerForDescendants;

    public UriTrigger(Uri uri, boolean triggerForDescendants) {
        this.uri = uri;
        this.triggerForDescendants = triggerForDescendants;
    }
}
