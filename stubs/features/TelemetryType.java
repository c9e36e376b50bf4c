// Stand-in for com.google.android.gms.common.Feature (as the bundled Play-services copy names it):
// a named API feature (no members used).
package features;

public final class TelemetryType {
    public TelemetryType(String name) {
    }
}
