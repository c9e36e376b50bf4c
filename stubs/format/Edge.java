// Stand-in for jxl.format.Border (as the bundled JExcelAPI copy names it).
package format;

public final class Edge {
}
