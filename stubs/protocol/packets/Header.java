// Stand-in for a jxl sheet-writer record (the bundled JExcelAPI copy's "Header"); only used as a
// field type.
package protocol.packets;

public final class Header {
}
