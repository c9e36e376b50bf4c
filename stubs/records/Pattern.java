// Stand-in for jxl.format.Pattern: the fill of a cell.
package records;

public enum Pattern {
    NONE
}
