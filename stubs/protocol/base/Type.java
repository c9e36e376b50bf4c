// Stand-in for jxl.biff.Type: the BIFF record type codes the copied packets use.
package protocol.base;

public final class Type {
    public static final Type EMPTY = new Type(0);
    public static final Type MERGEDCELLS = new Type(0xe5);
    public static final Type SELECTION = new Type(0x1d);

    private final int value;

    private Type(int value) {
        this.value = value;
    }
}
