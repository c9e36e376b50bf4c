/*
 * Fold step over an emission's coroutine context that counts how many of its elements match the
 * collector's own context. For the Job element, it walks up from the emitting job through scope
 * coroutines toward the collector's job and throws if that job is not reached. Every other element
 * must be the same instance as the collector's, or the step returns Integer.MIN_VALUE.
 */
package galtador;

import coroutines.core.ScopeCoroutine;

import jobs.ChildHandle;
import jobs.Job;
import jobs.JobSupport;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Fold step that compares each element of an emission context with the
 * collector's context and rejects emissions from another coroutine.
 */
public final class ChildCounter implements Function2 {

	public final SafeCollector collector;

	public ChildCounter(SafeCollector collector) {
		this.collector = collector;
	}

	@Override
	public final Object invoke(Object accumulated,
			Object context) {
		int accumulated1 = (Integer) accumulated;
		CoroutineContext.Element element = (CoroutineContext.Element) context;
		CoroutineContext.Key key = element.getKey();
		CoroutineContext.Element collectorElement = collector.collectContext.get(key);
		// Example: the emitting job is a ScopeCoroutine whose parent handle points at the
		// collector's job. One step up matches, no exception is thrown, and the count rises by
		// one.
		if (key == kotlinx.coroutines.Job.Key) {
			Job expectedParent = (Job) collectorElement;
			Job actualParent = (Job) element;
			// Walk up through scope coroutines until the expected parent is reached.
			while (true) {
				if (actualParent == null) {
					actualParent = null;
					break;
				}

				if (actualParent == expectedParent) {
					break;
				}

				if (actualParent instanceof ScopeCoroutine == false) {
					break;
				}

				ScopeCoroutine scope = (ScopeCoroutine) actualParent;
				ChildHandle cc = (ChildHandle) JobSupport.PARENT_HANDLE.get(scope);

				if (cc != null) {
					actualParent = cc.getParent();
					continue;
				}

				// With no parent handle, the walk ends on null at the next pass.
				actualParent = null;
			}

			if (actualParent != expectedParent) {
				throw new IllegalStateException((
						"Flow invariant is violated:\n"
								+ "\t\tEmission from another coroutine is detected.\n"
								+ "\t\tChild of " + actualParent + ", expected child of " + expectedParent
								+ ".\n"
								+ "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n"
								+ "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
						.toString());
			}
			// When both jobs are null the check passes, but nothing is counted.
			if (expectedParent != null) {
				accumulated1++;
			}
		} else if (element != collectorElement) {
			return Integer.MIN_VALUE;
		} else {
			accumulated1++;
		}
		return accumulated1;
	}
}
