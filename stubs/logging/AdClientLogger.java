// Stands in for the Google Mobile Ads internal client logger (not served): logs through
// android.util.Log.
package logging;

import android.util.Log;

public final class AdClientLogger {

    private static final String TAG = "Ads";

    private AdClientLogger() {
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
