// Stand-in for kotlinx.coroutines.internal.Segment (as the bundled kotlinx-coroutines copy names
// it): a node of the lock-free list.
package coroutines.core;

public abstract class ListSegment extends LockFreeNode {
    public ListSegment(ListSegment prev) {
        super(prev);
    }
}
