// Stand-in for kotlin.coroutines.CoroutineContext.Key (as the bundled kotlinx-coroutines flow copy
// names it).
package coroutines;

public interface ContextKey {
}
