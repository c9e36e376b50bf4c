// Stand-in for kotlin.coroutines.CoroutineContext.Element (as the bundled kotlinx-coroutines flow
// copy names it).
package coroutines;

public interface ContextElement {
    ContextKey getKey();
}
