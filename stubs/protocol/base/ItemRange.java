// Stand-in for jxl.Range (as the bundled JExcelAPI copy names it): a merged cell range from its
// top-left to its bottom-right cell.
package protocol.base;

import app.geometry.Point;

public interface ItemRange {
    Point getFirst();

    Point getSecond();
}
