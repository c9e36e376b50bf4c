// Stand-in for jxl.biff.FormattingRecords (as the bundled JExcelAPI copy in SharedUtils.kt names
// it): the cell formats of a workbook over its fonts; only made, no members used.
package biff;

import records.RecordPool;

public final class RecordCache {
    public RecordCache(RecordPool pool) {
    }
}
