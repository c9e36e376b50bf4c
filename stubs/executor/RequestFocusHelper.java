// Stands in for WorkManager's SerialExecutor (androidx.work, not served): runs its tasks one
// after another on a backing executor; release() is called when a task ends and starts the next.
package executor;

import app.simcontacts.tasks.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class RequestFocusHelper implements Executor {

    private final Executor backingExecutor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public RequestFocusHelper(Executor backingExecutor) {
        this.backingExecutor = backingExecutor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(new TaskRunnable(this, 7, command));
        if (active == null) {
            release();
        }
    }

    // scheduleNext
    public synchronized void release() {
        active = tasks.poll();
        if (active != null) {
            backingExecutor.execute(active);
        }
    }
}
