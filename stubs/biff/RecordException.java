// Stand-in for jxl's NumFormatRecordsException (as the bundled JExcelAPI copy in SharedUtils.kt
// names it): too many formats for one workbook.
package biff;

public class RecordException extends Exception {
    public RecordException(String message) {
        super(message);
    }
}
