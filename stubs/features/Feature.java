// Stand-in for com.google.android.gms.common.Feature: a named API feature (no members used).
package features;

public final class Feature {
    public Feature(String name) {
    }
}
