// Stand-in for jxl.write.biff.LabelRecord (as the bundled JExcelAPI copy names it): a text cell.
package protocol.packets;

import records.Type;

public abstract class TextRecord extends CellRecord {
    public String text;

    public TextRecord(Type type, int column, int row) {
        super(type, column, row);
    }
}
