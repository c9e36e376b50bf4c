// Stand-in for jxl.write.biff.CellValue (as the bundled JExcelAPI copy names it): a cell record of
// a type at a column and row, with an optional format.
package protocol.packets;

import records.RecordType;

public abstract class CellRecord {
    public final RecordType type;
    public final int column;
    public final int row;
    public StyleRecord cellFormat;

    public CellRecord(RecordType type, int column, int row) {
        this.type = type;
        this.column = column;
        this.row = row;
    }

    public CellRecord(RecordType type, int column, int row, StyleRecord format) {
        this(type, column, row);
        this.cellFormat = format;
    }
}
