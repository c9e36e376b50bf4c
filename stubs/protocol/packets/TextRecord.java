// Stand-in for jxl.write.biff.LabelRecord (as the bundled JExcelAPI copy names it): a text cell.
package protocol.packets;

import records.RecordType;

public abstract class TextRecord extends CellRecord {
    public String text;

    public TextRecord(RecordType type, int column, int row) {
        super(type, column, row);
    }
}
