// Stand-in for kotlin.coroutines.CoroutineContext (as the bundled kotlinx-coroutines flow copy
// names it, folding with functions.Function2).
package coroutines;

import functions.Function2;

public interface CoroutineContext {
    ContextElement get(ContextKey key);

    CoroutineContext minusKey(ContextKey key);

    CoroutineContext plus(CoroutineContext context);

    Object fold(Object initial, Function2 operation);
}
