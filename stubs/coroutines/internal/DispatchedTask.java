// Stand-in for kotlinx.coroutines.DispatchedTask (as the bundled kotlinx-coroutines copy names it):
// a Runnable that resumes its continuation with the state it took.
package coroutines.internal;

import kotlin.coroutines.Continuation;

public abstract class DispatchedTask implements Runnable {
    public int resumeMode;

    public DispatchedTask(int resumeMode) {
        this.resumeMode = resumeMode;
    }

    public abstract Continuation getDelegate();

    public abstract Object takeState();

    public final void handleFatalException(Throwable exception) {
        throw new IllegalStateException("Fatal exception in coroutines machinery for " + this, exception);
    }

    @Override
    public void run() {
        getDelegate().resumeWith(takeState());
    }
}
