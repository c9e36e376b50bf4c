/*
 * Caps how many workers run tasks at once on an underlying dispatcher. dispatch always enqueues
 * into the shared TaskQueue first. It then reserves a slot in runningWorkers under lock, but only
 * while the count is below parallelism. A reserved slot takes a task and sends a worker built from
 * it to the wrapped dispatcher. takeTask gives the slot back once the queue is empty, re-reserving
 * it if a task arrived meanwhile.
 */
package coroutines.core;

import kotlinx.coroutines.CoroutineDispatcher;
import coroutines.internal.Delay;
import coroutines.internal.SystemProps;

import com.google.android.gms.internal.ads.yr0;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends CoroutineDispatcher implements Delay {
    public static final  AtomicIntegerFieldUpdater RUNNING_WORKERS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
    private volatile int runningWorkers$volatile;

    public final CoroutineDispatcher dispatcher;
    public final int parallelism;
    public final TaskQueue taskQueue;

    public final Object lock;
    public LimitedDispatcher(CoroutineDispatcher coroutineDispatcher, int parallelism) {
        // SystemProps is touched only when the wrapped dispatcher is not a Delay, and the value
        // read is discarded.
        if ((coroutineDispatcher instanceof Delay ? (Delay) coroutineDispatcher : null) == null) {
            // Reading the field makes sure SystemProps is initialized.
            int defaultValue = SystemProps.DEFAULT_VALUE;
        }
        this.dispatcher = coroutineDispatcher;
        this.parallelism = parallelism;
        this.taskQueue = new TaskQueue();
        this.lock = new Object();
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        this.taskQueue.addTask(runnable);
        // This unlocked check is only a fast exit; the re-check under the lock keeps two callers
        // from both taking the last free slot.
        if (RUNNING_WORKERS_UPDATER.get(this) >= this.parallelism) {
            return;
        }
        synchronized (this.lock) {
            if (RUNNING_WORKERS_UPDATER.get(this) >= this.parallelism) {
                return;
            }
            RUNNING_WORKERS_UPDATER.incrementAndGet(this);
        }
        // If the queue is already empty here, takeTask has already released the slot just
        // reserved, so returning leaves the count balanced.
        Runnable task = takeTask();
        if (task == null) {
            return;
        }
        yr0 worker = new yr0(this, task, 21, false);
        this.dispatcher.dispatch(this, worker);
    }

    public final Runnable takeTask() {
        while (true) {
            Runnable runnable = (Runnable) this.taskQueue.removeFirstOrNull();
            if (runnable != null) {
                return runnable;
            }
            synchronized (this.lock) {
                // Example: with parallelism 1, a task added between the failed remove and this
                // lock makes size 1, so the slot is taken back and the loop removes that task.
                RUNNING_WORKERS_UPDATER.decrementAndGet(this);
                if (this.taskQueue.size() == 0) {
                    return null;
                }
                RUNNING_WORKERS_UPDATER.incrementAndGet(this);
            }
        }
    }

    @Override
    public final String toString() {
        return this.dispatcher + ".limitedParallelism(" + this.parallelism + ')';
    }
}
