// Stand-in for kotlinx.coroutines.internal.ArrayQueue (as the bundled kotlinx-coroutines copy
// names it): a plain FIFO of tasks.
package coroutines.queue;

import java.util.ArrayDeque;

public final class UnconfinedQueue {
    private final ArrayDeque<Object> items = new ArrayDeque<>();

    public void addLast(Object element) {
        items.addLast(element);
    }

    public Object removeFirstOrNull() {
        return items.pollFirst();
    }
}
