// Stands in for the Google Mobile Ads internal client log level (not served).
package config;

public final class LogSettings {

    public static int level = android.util.Log.INFO;

    private LogSettings() {
    }
}
