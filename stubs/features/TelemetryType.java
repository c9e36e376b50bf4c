// Stand-in for com.google.android.gms.common.Feature (as the bundled Play-services copy names it):
// a named API feature.
package features;

public final class TelemetryType {
    public final String name;

    public TelemetryType(String name) {
        this.name = name;
    }
}
