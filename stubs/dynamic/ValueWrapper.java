// Stand-in for com.google.android.gms.dynamic.ObjectWrapper (not served): wraps a value for a
// remote call; no remote side here unwraps it.
package dynamic;

public final class ValueWrapper {
    public ValueWrapper(Object value) {
    }
}
