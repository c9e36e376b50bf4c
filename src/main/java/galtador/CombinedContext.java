/*
 * Coroutine context that forwards get, minusKey, plus and fold to the left context. The stored
 * Throwable takes part in none of them, so lookups and folds see only left's elements.
 */
package galtador;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CombinedContext implements CoroutineContext {
	public final CoroutineContext left;
	public final Throwable element;

	public CombinedContext(CoroutineContext theLeft, Throwable theElement) {
		left = theLeft;
		element = theElement;
	}

	@Override
	public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
		return left.get(key);
	}

	@Override
	public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
		return left.minusKey(key);
	}

	@Override
	public final CoroutineContext plus(CoroutineContext theContext) {
		// The result is left combined with the argument, so it no longer wraps this instance or
		// its Throwable.
		return left.plus(theContext);
	}

	@Override
	public final <R> R fold(final R theR, final Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
		return left.fold(theR, operation);
	}
}
