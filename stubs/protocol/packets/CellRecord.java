// Stand-in for jxl.write.biff.CellValue (as the bundled JExcelAPI copy names it): a cell record of
// a type at a column and row, with an optional format (none of them read back).
package protocol.packets;

import records.Type;

public abstract class CellRecord {
    public CellRecord(Type type, int column, int row) {
    }

    public CellRecord(Type type, int column, int row, StyleRecord format) {
    }
}
