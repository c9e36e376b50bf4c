// Stand-in for kotlinx.coroutines.internal.SystemPropsKt as the bundled kotlinx-coroutines copy
// reads it: the default of a system property.
package coroutines.internal;

public final class SystemProps {
    public static final int DEFAULT_VALUE = Runtime.getRuntime().availableProcessors();

    private SystemProps() {
    }
}
