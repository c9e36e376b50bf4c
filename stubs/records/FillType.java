// Stand-in for jxl.format.Pattern (as the bundled JExcelAPI copy names it): the fill of a cell.
package records;

public enum FillType {
    PLAIN
}
