// Stand-in for kotlinx.coroutines.DebugStringsKt (as the bundled kotlinx-coroutines copy names
// it): the debug text of a continuation.
package coroutines.internal;

public final class DebugStrings {
    private DebugStrings() {
    }

    public static String toDebugString(Object value) {
        return value.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(value));
    }
}
