// Stand-in for jxl.biff.drawing.EscherRecordType: the
// Escher record type ids.
package font.glyph;

public final class EscherRecordType {
    private static final EscherRecordType UNKNOWN = new EscherRecordType(0);
    public static final EscherRecordType SPGR_CONTAINER = new EscherRecordType(0xf003);
    public static final EscherRecordType SP_CONTAINER = new EscherRecordType(0xf004);
    public static final EscherRecordType DGG = new EscherRecordType(0xf006);
    public static final EscherRecordType BSE = new EscherRecordType(0xf007);
    public static final EscherRecordType DG = new EscherRecordType(0xf008);
    public static final EscherRecordType SPGR = new EscherRecordType(0xf009);
    public static final EscherRecordType SP = new EscherRecordType(0xf00a);
    public static final EscherRecordType OPT = new EscherRecordType(0xf00b);
    public static final EscherRecordType CLIENT_TEXT_BOX = new EscherRecordType(0xf00d);
    public static final EscherRecordType CLIENT_ANCHOR = new EscherRecordType(0xf010);
    public static final EscherRecordType CLIENT_DATA = new EscherRecordType(0xf011);
    public static final EscherRecordType SPLIT_MENU_COLORS = new EscherRecordType(0xf11e);
    public static final EscherRecordType UNDEFINED = new EscherRecordType(0xf122);

    private static final EscherRecordType[] VALUES = {SPGR_CONTAINER, SP_CONTAINER, DGG,
        BSE, DG, SPGR, SP, OPT, CLIENT_TEXT_BOX, CLIENT_ANCHOR, CLIENT_DATA, SPLIT_MENU_COLORS,
        UNDEFINED};

    public final int code;

    private EscherRecordType(int code) {
        this.code = code;
    }

    /**
     * In this stub, forCode gives UNKNOWN for 0xf000, 0xf001 and 0xf002, because it has no
     * DGG_CONTAINER, BSTORE_CONTAINER or DG_CONTAINER constants; jxl's EscherRecordType defines
     * all three.
     */
    public static EscherRecordType forCode(int code) {
        for (EscherRecordType tag : VALUES) {
            if (tag.code == code) {
                return tag;
            }
        }
        return UNKNOWN;
    }
}
