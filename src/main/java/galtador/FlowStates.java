package galtador;

import common.BillingRequest;

public abstract class FlowStates {

	/**
	 * One shared instance, created when FlowStates is first loaded.
	 */
	public static final BillingRequest NULL_VALUE = new BillingRequest("NULL", 4);
}
