// Stand-in for kotlinx.coroutines.android.AndroidDispatcherFactory (the main-dispatcher factory
// the bundled kotlinx-coroutines copy lists; kotlinx-coroutines-android is not served; no members
// used).
package coroutines.dispatchers;

public final class DefaultMainDispatcherFactory {
}
