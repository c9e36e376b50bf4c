// Stand-in for kotlinx.coroutines.EventLoop (as the bundled kotlinx-coroutines copy uses it): the
// per-thread count of unconfined resumes and the queue of the ones made while one runs.
package coroutines.internal;

import coroutines.queue.UnconfinedQueue;

public class EventLoop {
    public long useCount;
    public UnconfinedQueue unconfinedQueue;

    // An unconfined use counts in the high 32 bits, so useCount >= 2^32 means one is running.
    public final void incrementUseCount(boolean unconfined) {
        useCount += unconfined ? 4294967296L : 1L;
    }

    public final void decrementUseCount() {
        useCount -= 4294967296L;
    }

    public final boolean processUnconfinedEvent() {
        UnconfinedQueue queue = unconfinedQueue;
        if (queue == null) {
            return false;
        }
        Runnable task = (Runnable) queue.removeFirstOrNull();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
