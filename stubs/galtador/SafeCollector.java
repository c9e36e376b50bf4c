// Stand-in for kotlinx.coroutines.flow.internal.SafeCollector (as the bundled kotlinx-coroutines
// flow copy names it): the context a flow is collected in.
package galtador;

import kotlin.coroutines.CoroutineContext;

public final class SafeCollector {
    public final CoroutineContext collectContext;

    public SafeCollector(CoroutineContext collectContext) {
        this.collectContext = collectContext;
    }
}
