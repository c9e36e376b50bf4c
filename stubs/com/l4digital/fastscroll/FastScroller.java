// Stand-in for the fast-scroll library (com.l4digital.fastscroll), which is not served here:
// only the section indexer interface an adapter implements to label the fast-scroll bubble.
package com.l4digital.fastscroll;

public final class FastScroller {

    /** Gives the label shown in the bubble while the list is dragged to a position. */
    public interface SectionIndexer {
        String getSectionText(int position);
    }

    private FastScroller() {
    }
}
