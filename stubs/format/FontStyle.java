// Stand-in for jxl.format.Font (as the bundled JExcelAPI copy names it).
package format;

public interface FontStyle {
    boolean isMarked();
}
