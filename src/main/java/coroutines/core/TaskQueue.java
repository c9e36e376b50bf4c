/*
 * Lock-free FIFO of tasks built on a chain of TaskRing objects, starting with TaskRing(8, false)
 * in _cur. Each operation works on the ring currently held in _cur. When that ring signals that it
 * must be replaced, the queue moves _cur to the ring's next() with a compare-and-set and retries.
 * Replacement is signalled by addLast returning 1, close returning false or removeFirstOrNull
 * returning REMOVE_FROZEN.
 */
package coroutines.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class TaskQueue {
    public  static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(TaskQueue.class, Object.class, "_cur$volatile");
    private volatile Object _cur$volatile = new TaskRing(8, false);

    public final boolean addTask(Runnable runnable) {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            TaskRing taskRing = (TaskRing) atomicReferenceFieldUpdater.get(this);
            int result = taskRing.addLast(runnable);
            if (result == 0) {
                return true;
            }
            // Result 2 refuses the add and returns false; result 1 moves to the next ring; any
            // other nonzero result retries on the ring now in _cur.
            if (result != 1) {
                if (result == 2) {
                    return false;
                }
            } else {
                TaskRing next = taskRing.next();
                // The CAS is retried only while _cur still holds the old ring; if another thread
                // already advanced it, the outer loop simply rereads.
                while (!atomicReferenceFieldUpdater.compareAndSet(this, taskRing, next) && atomicReferenceFieldUpdater.get(this) == taskRing) {
                }
            }
        }
    }

    public final void close() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            TaskRing taskRing = (TaskRing) atomicReferenceFieldUpdater.get(this);
            // close returns once the current ring accepts the close; otherwise it advances to the
            // next ring and tries again there.
            if (taskRing.close()) {
                return;
            }
            TaskRing next = taskRing.next();
            while (!atomicReferenceFieldUpdater.compareAndSet(this, taskRing, next) && atomicReferenceFieldUpdater.get(this) == taskRing) {
            }
        }
    }

    public final int size() {
        TaskRing taskRing = (TaskRing) CUR_UPDATER.get(this);

        // Calling getClass throws if _cur holds null.
        taskRing.getClass();

        long state = TaskRing.STATE_UPDATER.get(taskRing);

        // The state packs the head index into its low 30 bits and the tail index into the next 30 bits.
        return ((int) ((1152921503533105152L & state) >> 30)) - ((int) (1073741823 & state)) & 1073741823;
    }

    public final Object removeFirstOrNull() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            TaskRing taskRing = (TaskRing) atomicReferenceFieldUpdater.get(this);
            Object element = taskRing.removeFirstOrNull();
            if (element != TaskRing.REMOVE_FROZEN) {
                return element;
            }

            TaskRing next = taskRing.next();
            while (!atomicReferenceFieldUpdater.compareAndSet(this, taskRing, next) && atomicReferenceFieldUpdater.get(this) == taskRing) {
            }
        }
    }
}
