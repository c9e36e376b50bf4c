/*
 * Base for nodes of a doubly linked list that is changed through atomic field updates instead of
 * locks. Each node keeps volatile next and prev links. A next value equal to Symbols.REMOVED reads
 * as no successor, and subclasses decide through isRemoved whether a node counts as removed.
 * remove splices around removed nodes by updating the live successor's prev link and the live
 * predecessor's next link.
 */
package coroutines.core;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class LockFreeNode {

    public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_next$volatile");

    public static final AtomicReferenceFieldUpdater PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_prev$volatile");
    public abstract boolean isRemoved();

    private volatile Object _next$volatile;

    private volatile Object _prev$volatile;

    /**
     * Only prev is set here; next starts null, which getNextNode also reports as no successor.
     */
    public LockFreeNode(ListSegment prev) {
        _prev$volatile = prev;
    }

    public final void clearPrev() {
        PREV_UPDATER.set(this, null);
    }
    public final LockFreeNode getNextNode() {
        Object obj = NEXT_UPDATER.get(this);
        if (obj == Symbols.REMOVED) {
            return null;
        }
        return (LockFreeNode) obj;
    }

    // Unlinks this node by joining the nearest live neighbours on both sides, retrying while they get removed too.
    public final void remove() {
        // A node with no successor, whether null or REMOVED, is left in place.
        if (getNextNode() == null) {
            return;
        }
        retry:
        while (true) {
            AtomicReferenceFieldUpdater prevUpdater = PREV_UPDATER;
            LockFreeNode prev;
            // Walks back past removed predecessors to the nearest live one, or to null.
            for (prev = (LockFreeNode) prevUpdater.get(this); prev != null && prev.isRemoved(); prev = (LockFreeNode) prevUpdater.get(prev)) {
            }
            LockFreeNode next = getNextNode();
            Intrinsics.checkNotNull(next);
            LockFreeNode following;
            // Walks forward past removed successors, stopping at a node with no successor even if
            // that node is removed.
            for (; next.isRemoved(); next = following) {
                following = next.getNextNode();
                if (following == null) {
                    break;
                }
            }
            while (true) {
                Object current = prevUpdater.get(next);
                // A null prev on the successor stays null instead of being pointed at the live
                // predecessor.
                LockFreeNode newPrev = current == null ? null : prev;
                do {
                    if (prevUpdater.compareAndSet(next, current, newPrev)) {
                        if (prev != null) {
                            NEXT_UPDATER.set(prev, next);
                        }
                        // If either neighbour became removed during the splice, the whole splice
                        // is retried from freshly found neighbours.
                        if (next.isRemoved() && next.getNextNode() != null || prev != null && prev.isRemoved()) {
                            continue retry;
                        }
                        return;
                    }
                } while (prevUpdater.get(next) == current);
            }
        }
    }
}
