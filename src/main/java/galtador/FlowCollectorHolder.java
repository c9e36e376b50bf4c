package galtador;

import functions.Function3;

import runtime.TypeChecks;

public abstract class FlowCollectorHolder {

	/**
	 * Assigned once, in the static block, after the arity check passes.
	 */
	public static final Function3 FLOW_COLLECTOR;

	static {
		EmitFunction emit = EmitFunction.EMIT;
		// Verifies the reference takes three arguments before exposing it.
		TypeChecks.checkArity(3, emit);
		FLOW_COLLECTOR = emit;
	}
}
