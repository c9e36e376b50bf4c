/*
 * Resumes a wrapped continuation either through its dispatcher or directly on the calling thread.
 * When the dispatcher asks for dispatch, resumeWith parks the resulting state in reusableValue and
 * hands this object over as the task. Otherwise it runs the continuation inline under the
 * thread-local event loop, with the thread context installed from countOrElement. Afterwards it
 * drains any unconfined work that nested resumes queued on the same loop.
 */
package coroutines.core;

import coroutines.continuation.BaseContinuationImpl;
import coroutines.continuation.CoroutineStackFrame;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineDispatcher;
import coroutines.internal.DebugStrings;
import coroutines.internal.DispatchedTask;
import coroutines.internal.EventLoop;
import coroutines.internal.ThreadLocalEventLoop;
import coroutines.queue.UnconfinedQueue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class DispatchedContinuation extends DispatchedTask implements Continuation, CoroutineStackFrame {
    public static  final AtomicReferenceFieldUpdater REUSABLE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation.class, Object.class, "_reusableCancellableContinuation$volatile");
    private volatile Object _reusableCancellableContinuation$volatile ;

    public final CoroutineDispatcher dispatcher;
    public final BaseContinuationImpl continuation;
    public Object reusableValue;

    public final Object countOrElement;
    public DispatchedContinuation(CoroutineDispatcher coroutineDispatcher, BaseContinuationImpl baseContinuationImpl) {
        // Starts with resume mode -1; every path in resumeWith that hands this object to a
        // dispatcher or queue sets it to 0 first.
        super(-1);
        this.dispatcher = coroutineDispatcher;
        this.continuation = baseContinuationImpl;
        this.reusableValue = Symbols.UNDEFINED;
        // Computed once from the continuation's context at construction, then passed to
        // updateThreadContext on each inline resume.
        Object elementCount = baseContinuationImpl.getContext().fold(0, Symbols.THREAD_CONTEXT_KEY);
        Intrinsics.checkNotNull(elementCount);
        this.countOrElement = elementCount;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        return this.continuation;
    }

    @Override
    public final Continuation getDelegate() {
        return this;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.continuation.getContext();
    }

    /**
     * Returns the parked state and resets the slot to UNDEFINED, so a second call without a new
     * resume yields UNDEFINED.
     */
    @Override
    public final Object takeState() {
        Object obj = this.reusableValue;
        this.reusableValue = Symbols.UNDEFINED;
        return obj;
    }

    @Override
    public final void resumeWith(Object obj) {
        Throwable exception = g8.d_2.a(obj);
        // When the preceding call yields a throwable, the state carried forward is a
        // CompletedExceptionally built from it; otherwise the result object is used unchanged.
        Object state;
        if (exception == null) {
            state = obj;
        } else {
            state = new CompletedExceptionally(exception, false);
        }
        BaseContinuationImpl baseContinuationImpl = this.continuation;
        CoroutineContext context = baseContinuationImpl.getContext();
        CoroutineDispatcher coroutineDispatcher = this.dispatcher;
        // Dispatch path: the state is parked in reusableValue before dispatch, so that takeState
        // can return it when the task runs.
        if (coroutineDispatcher.isDispatchNeeded(context)) {
            this.reusableValue = state;
            this.resumeMode = 0;
            coroutineDispatcher.dispatch(baseContinuationImpl.getContext(), this);
            return;
        }

        EventLoop eventLoop = ThreadLocalEventLoop.getEventLoop();

        // An unconfined resume is already running on this thread: queue instead of nesting.
        if (eventLoop.useCount >= 4294967296L) {
            this.reusableValue = state;
            this.resumeMode = 0;
            UnconfinedQueue unconfinedQueue = eventLoop.unconfinedQueue;
            if (unconfinedQueue == null) {
                unconfinedQueue = new UnconfinedQueue();
                eventLoop.unconfinedQueue = unconfinedQueue;
            }
            unconfinedQueue.addLast(this);
            return;
        }
        // This increment is paired with decrementUseCount on every exit below, including the path
        // where handleFatalException itself throws.
        eventLoop.incrementUseCount(true);
        try {
            CoroutineContext context2 = baseContinuationImpl.getContext();
            // The thread context is installed only for the inner resume; the finally restores the
            // previous value even if resumeWith throws.
            Object oldValue = Symbols.updateThreadContext(context2, this.countOrElement);
            try {
                // The continuation receives the original result object, not the
                // CompletedExceptionally wrapper; that wrapper is only stored for the dispatched
                // and queued paths.
                baseContinuationImpl.resumeWith(obj);
            } finally {
                Symbols.restoreThreadContext(context2, oldValue);
            }
            // Keeps draining events queued by nested unconfined resumes on this thread until
            // processUnconfinedEvent returns false.
            while (eventLoop.processUnconfinedEvent()) {
            }
        } catch (Throwable th) {
            try {
                handleFatalException(th);
            } catch (Throwable th2) {
                eventLoop.decrementUseCount();
                throw th2;
            }
        }
        eventLoop.decrementUseCount();
    }

    @Override
    public final String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + DebugStrings.toDebugString(this.continuation) + ']';
    }
}
