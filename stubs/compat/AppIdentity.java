// Stand-in for the androidx.core helper the bundled copy (SharedUtils.kt) calls for the package
// name used in app-op checks.
package compat;

import android.content.Context;

public final class AppIdentity {
    private AppIdentity() {
    }

    public static String getPackageName(Context context) {
        return context.getOpPackageName();
    }
}
