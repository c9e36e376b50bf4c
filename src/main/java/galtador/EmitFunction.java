/*
 * Function reference that calls FlowCollector.emit with a value and a continuation, typed as a
 * three-argument function. EMIT is the shared instance.
 */
package galtador;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EmitFunction extends FunctionReferenceImpl implements Function3 {

	public static final EmitFunction EMIT = new EmitFunction(3, FlowCollector.class, "emit",
			"emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

	@Override
	public final Object invoke(Object collector, Object value, Object continuation) {
		// emit's result is returned unchanged, including the suspension marker when emit suspends.
		return ((FlowCollector) collector).emit(value, (Continuation) continuation);
	}

	public EmitFunction(int arity, Class owner, String name, String signature, int flags) {
		super(arity, owner, name, signature, flags);
	}
}
