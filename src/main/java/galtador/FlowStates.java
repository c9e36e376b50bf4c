/*
 * Holds one shared Symbol instance named NULL.
 */
package galtador;

import kotlinx.coroutines.internal.Symbol;

public abstract class FlowStates {

	public static final Symbol NULL_VALUE = new Symbol("NULL");
}
