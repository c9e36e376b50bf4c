// Stand-in for kotlinx.coroutines.android.AndroidDispatcherFactory (the main-dispatcher factory
// the bundled kotlinx-coroutines copy lists; kotlinx-coroutines-android is not served).
package coroutines.dispatchers;

public final class DefaultMainDispatcherFactory {
    public int getLoadPriority() {
        return Integer.MAX_VALUE / 2;
    }
}
