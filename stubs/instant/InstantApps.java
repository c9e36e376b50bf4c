// Stand-in for com.google.android.gms.common.wrappers.InstantApps (not served).
package instant;

import android.content.Context;

public final class InstantApps {
    private InstantApps() {
    }

    /**
     * This stub calls PackageManager.isInstantApp() on every API level and caches nothing; the
     * Play services helper uses that call only from Android O and caches its answer.
     */
    public static boolean isInstantApp(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
