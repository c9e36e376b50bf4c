// Stand-in for kotlin.Pair as the bundled core-ktx copy (SharedUtils.toBundle) reads it: a key and
// its value.
package model;

public final class BundleEntry {
    public final Object key;
    public final Object value;

    public BundleEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
