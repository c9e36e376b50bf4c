/*
 * Continuation with the empty coroutine context that ignores whatever it is resumed with. INSTANCE
 * is the shared one.
 */
package galtador;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyCollector implements Continuation {

	public final static EmptyCollector INSTANCE = new EmptyCollector();

	@Override
	public final CoroutineContext getContext() {
		return EmptyCoroutineContext.INSTANCE;
	}

	@Override
	public final void resumeWith(Object result) {
		// Nothing.
	}
}
