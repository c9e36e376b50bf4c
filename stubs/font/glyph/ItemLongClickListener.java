// Stand-in for jxl.biff.drawing.Dgg.Cluster (as the bundled JExcelAPI copy names it).
package font.glyph;

public final class ItemLongClickListener {
    public final int drawingGroupId;
    public final int shapeIdsUsed;

    public ItemLongClickListener(int drawingGroupId, int shapeIdsUsed) {
        this.drawingGroupId = drawingGroupId;
        this.shapeIdsUsed = shapeIdsUsed;
    }
}
