// Stand-in for jxl.format.BorderLineStyle (as the bundled JExcelAPI copy names it).
package format;

public final class LineStyle {
}
