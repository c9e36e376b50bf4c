// Stand-in for jxl.biff.Type (as the bundled JExcelAPI copy names it): the BIFF record type codes
// the copied packets use.
package protocol.base;

public final class PacketType {
    public static final PacketType EMPTY = new PacketType(0);
    public static final PacketType LIST = new PacketType(0xe5);
    public static final PacketType MODE_SELECT = new PacketType(0x1d);

    private final int value;

    private PacketType(int value) {
        this.value = value;
    }
}
