package galtador;

import coroutines.ContextElement;
import coroutines.ContextKey;
import coroutines.CoroutineContext;

import functions.Function2;

/**
 * Every context operation answers from left alone. element takes part in none of them.
 */
public final class CombinedContext implements CoroutineContext {
	public final CoroutineContext left;
	public final Throwable element;

	public CombinedContext(CoroutineContext theLeft, Throwable theElement) {
		left = theLeft;
		element = theElement;
	}

	@Override
	public final ContextElement get(ContextKey key) {
		return left.get(key);
	}

	@Override
	public final CoroutineContext minusKey(ContextKey key) {
		return left.minusKey(key);
	}

	@Override
	public final CoroutineContext plus(CoroutineContext theContext) {
		return left.plus(theContext);
	}

	@Override
	public final Object fold(final Object theR, final Function2 operation) {
		return left.fold(theR, operation);
	}
}
