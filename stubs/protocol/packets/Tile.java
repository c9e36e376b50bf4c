// Stand-in for jxl's RowRecord (the bundled JExcelAPI copy's "Tile"); only used as an array field
// type.
package protocol.packets;

public final class Tile {
}
