// Stand-in for jxl.biff.Fonts (as the bundled JExcelAPI copy names it): the fonts of a workbook;
// the first four are the default ones.
package records;

import app.style.ConfigurableStyle;

import java.util.ArrayList;

public final class RecordPool {
    private final ArrayList<protocol.base.Host> records = new ArrayList<>();

    public RecordPool(int kind) {
        for (int i = 0; i < 4; i++) {
            records.add(new ConfigurableStyle());
        }
    }

    public protocol.base.Host getRecord(int index) {
        return records.get(index);
    }
}
