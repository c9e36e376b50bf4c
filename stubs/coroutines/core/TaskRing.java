// Stand-in for kotlinx.coroutines.internal.LockFreeTaskQueueCore (as the bundled kotlinx-coroutines
// copy names it): one ring of a task queue. addLast answers 0 (added), 1 (full or replaced: go on
// with next()) or 2 (closed). The head index is kept in the low 30 bits of the state and the tail
// index in the next 30 bits. Guarded by this ring's monitor instead of lock-free updates.
package coroutines.core;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class TaskRing {
    public static final Object REMOVE_FROZEN = new common.BillingRequest("REMOVE_FROZEN", 4);
    public static final AtomicLongFieldUpdater STATE_UPDATER = AtomicLongFieldUpdater.newUpdater(TaskRing.class, "state");

    private static final int MASK = 1073741823;

    private volatile long state;
    private final int capacity;
    private final boolean singleConsumer;
    private final Object[] items;
    private boolean closed;
    private TaskRing next;

    public TaskRing(int capacity, boolean singleConsumer) {
        this.capacity = capacity;
        this.singleConsumer = singleConsumer;
        this.items = new Object[capacity];
    }

    private int head() {
        return (int) (state & MASK);
    }

    private int tail() {
        return (int) ((state >> 30) & MASK);
    }

    private void setState(int head, int tail) {
        STATE_UPDATER.set(this, (head & MASK) | ((long) (tail & MASK) << 30));
    }

    public synchronized int addLast(Object element) {
        if (next != null) {
            return 1;
        }
        if (closed) {
            return 2;
        }
        int head = head();
        int tail = tail();
        if (((tail - head) & MASK) >= capacity) {
            return 1;
        }
        items[tail % capacity] = element;
        setState(head, tail + 1);
        return 0;
    }

    public synchronized Object removeFirstOrNull() {
        if (next != null) {
            return REMOVE_FROZEN;
        }
        int head = head();
        int tail = tail();
        if (head == tail) {
            return null;
        }
        Object element = items[head % capacity];
        items[head % capacity] = null;
        setState(head + 1, tail);
        return element;
    }

    public synchronized boolean close() {
        if (next != null) {
            return false;
        }
        closed = true;
        return true;
    }

    // Freezes this ring and hands out its successor, twice as large, holding the remaining tasks.
    public synchronized TaskRing next() {
        if (next == null) {
            TaskRing ring = new TaskRing(capacity * 2, singleConsumer);
            for (int i = head(); i != tail(); i = (i + 1) & MASK) {
                ring.addLast(items[i % capacity]);
            }
            ring.closed = closed;
            next = ring;
        }
        return next;
    }
}
