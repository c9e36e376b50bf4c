// Stand-in for the selection-type value of jxl's SelectionRecord (as the bundled JExcelAPI copy
// names it).
package protocol.mode;

public final class ModeValue {
    public final int code;

    public ModeValue(int code, int kind) {
        this.code = code;
    }
}
