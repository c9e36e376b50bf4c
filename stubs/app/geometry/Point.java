// Stand-in for jxl.Cell as a corner of a merged range (as the bundled JExcelAPI copy names it):
// its column (x) and row (y).
package app.geometry;

public interface Point {
    int getX();

    int getY();
}
