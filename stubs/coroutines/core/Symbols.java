// Stand-in for the kotlinx.coroutines internal Symbol constants and ThreadContextKt (as the
// bundled kotlinx-coroutines copy names them).
package coroutines.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.Symbol;

public final class Symbols {
    public static final Object UNDEFINED = new Symbol("UNDEFINED");
    public static final Object REMOVED = new Symbol("REMOVED");

    // Counts the context elements: no element keeps thread-local state here.
    public static final Function2 THREAD_CONTEXT_KEY = (count, element) -> count;

    private Symbols() {
    }

    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        return countOrElement;
    }

    public static void restoreThreadContext(CoroutineContext context, Object oldState) {
    }
}
