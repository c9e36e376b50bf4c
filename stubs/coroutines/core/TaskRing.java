// Stand-in for kotlinx.coroutines.internal.LockFreeTaskQueueCore (as the bundled kotlinx-coroutines
// copy names it): one ring of coroutines.core.TaskQueue. A plain stand-in: the served
// kotlinx-coroutines keeps its ring internal, with other members, and no job runs a TaskQueue (only
// the bundled LimitedDispatcher holds one, and nothing creates it), so each operation only refuses.
package coroutines.core;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlinx.coroutines.internal.Symbol;

public final class TaskRing {
    public static final Object REMOVE_FROZEN = new Symbol("REMOVE_FROZEN");
    public static final AtomicLongFieldUpdater STATE_UPDATER = AtomicLongFieldUpdater.newUpdater(TaskRing.class, "state");

    private volatile long state;

    public TaskRing(int capacity, boolean singleConsumer) {
    }

    public int addLast(Object element) {
        throw new UnsupportedOperationException("The bundled task queue is not used here");
    }

    public Object removeFirstOrNull() {
        throw new UnsupportedOperationException("The bundled task queue is not used here");
    }

    public boolean close() {
        throw new UnsupportedOperationException("The bundled task queue is not used here");
    }

    public TaskRing next() {
        throw new UnsupportedOperationException("The bundled task queue is not used here");
    }
}
