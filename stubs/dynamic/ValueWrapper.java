// Stand-in for com.google.android.gms.dynamic.ObjectWrapper (not served): wraps a value for a
// remote call.
package dynamic;

public final class ValueWrapper {
    public final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }
}
