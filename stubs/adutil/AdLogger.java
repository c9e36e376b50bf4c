// Stand-in for the Google Mobile Ads client logger (not served) the bundled ads copy calls.
package adutil;

import android.util.Log;

public final class AdLogger {
    private static final String TAG = "Ads";

    private AdLogger() {
    }

    public static void logWarning(String message, Exception e) {
        Log.w(TAG, message, e);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
