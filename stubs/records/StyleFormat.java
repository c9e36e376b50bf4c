// Stand-in for jxl.biff.DisplayFormat (as the bundled JExcelAPI copy names it): a number format
// of a cell style.
package records;

public interface StyleFormat {
    void setFlags(int flags);

    int getPriority();

    boolean isEnabled();

    boolean isVisible();
}
