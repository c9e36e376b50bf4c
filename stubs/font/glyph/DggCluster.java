// Stand-in for jxl.biff.drawing.Dgg.Cluster (no members read).
package font.glyph;

public final class DggCluster {
    public DggCluster(int drawingGroupId, int shapeIdsUsed) {
    }
}
