// Stand-in for jxl.biff.FormattingRecords (as the bundled JExcelAPI copy in SharedUtils.kt names
// it): the cell formats of a workbook over its fonts.
package biff;

import records.RecordPool;

import java.util.ArrayList;

public final class RecordCache {
    public final RecordPool pool;
    public final ArrayList formats = new ArrayList();

    public RecordCache(RecordPool pool) {
        this.pool = pool;
    }
}
