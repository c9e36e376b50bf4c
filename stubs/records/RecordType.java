// Stand-in for jxl.biff.Type (as the bundled JExcelAPI copy names it): the record type codes the
// copied style classes use.
package records;

public enum RecordType {
    FONT(0x31), DATE_FORMAT(0x41e), DEFAULT_DATE(0x203), NAMED(0x18);

    private final int value;

    RecordType(int value) {
        this.value = value;
    }
}
