// Stand-in for jxl.read.biff.BiffException (as the bundled JExcelAPI copy in SharedUtils.kt names
// it): the input is not a readable OLE/BIFF file.
package reader;

public class OleException extends Exception {
    public OleException(String message) {
        super(message);
    }
}
