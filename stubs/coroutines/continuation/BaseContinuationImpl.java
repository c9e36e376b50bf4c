// Stand-in for kotlin.coroutines.jvm.internal.BaseContinuationImpl (as the bundled
// kotlinx-coroutines copy names it): a continuation that is also a stack frame.
package coroutines.continuation;

import kotlin.coroutines.Continuation;

public abstract class BaseContinuationImpl implements Continuation, CoroutineStackFrame {
    private final Continuation completion;

    public BaseContinuationImpl(Continuation completion) {
        this.completion = completion;
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        return completion instanceof CoroutineStackFrame ? (CoroutineStackFrame) completion : null;
    }
}
