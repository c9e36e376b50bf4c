// Stand-in for jxl.biff.Type: the record type codes the copied style classes use.
package records;

public enum Type {
    FONT(0x31), FORMAT(0x41e), NUMBER(0x203), NAME(0x18);

    private final int value;

    Type(int value) {
        this.value = value;
    }
}
