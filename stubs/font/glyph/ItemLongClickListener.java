// Stand-in for jxl.biff.drawing.Dgg.Cluster (as the bundled JExcelAPI copy names it; no members
// read).
package font.glyph;

public final class ItemLongClickListener {
    public ItemLongClickListener(int drawingGroupId, int shapeIdsUsed) {
    }
}
