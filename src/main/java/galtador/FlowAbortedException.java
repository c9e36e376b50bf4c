/*
 * Cancellation exception with a fixed message that carries the given flow collector.
 */
package galtador;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowAbortedException extends CancellationException {

	public final transient FlowCollector continuation;

	public FlowAbortedException(FlowCollector continuation) {
		super("Flow was aborted, no more elements needed");
		this.continuation = continuation;
	}

	/**
	 * This exception does not have a stack trace by design.
	 */
	@Override
	public final Throwable fillInStackTrace() {
		// An empty trace is set instead of capturing the stack, so creating and throwing the
		// exception stays cheap.
		setStackTrace(new StackTraceElement[0]);
		return this;
	}
}
