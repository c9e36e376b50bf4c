package galtador;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.TypeIntrinsics;

public abstract class FlowCollectorHolder {

	/**
	 * Assigned once, in the static block, after the arity check passes.
	 */
	public static final Function3 FLOW_COLLECTOR;

	static {
		EmitFunction emit = EmitFunction.EMIT;
		// Verifies the reference takes three arguments before exposing it.
		TypeIntrinsics.beforeCheckcastToFunctionOfArity(emit, 3);
		FLOW_COLLECTOR = emit;
	}
}
