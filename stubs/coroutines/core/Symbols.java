// Stand-in for the kotlinx.coroutines internal Symbol constants and ThreadContextKt (as the
// bundled kotlinx-coroutines copy names them).
package coroutines.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class Symbols {
    public static final Object UNDEFINED = new common.BillingRequest("UNDEFINED", 4);
    public static final Object REMOVED = new common.BillingRequest("REMOVED", 4);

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
