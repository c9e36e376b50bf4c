// Stand-in for jxl.biff.drawing.EscherRecordType (as the bundled JExcelAPI copy names it): the
// Escher record type ids.
package font.glyph;

public final class Tag {
    private static final Tag UNKNOWN = new Tag(0);
    public static final Tag SIM_CONTACTS_FRAGMENT = new Tag(0xf003);
    public static final Tag SIM_VIEW_HOLDER = new Tag(0xf004);
    public static final Tag ITEM_CLICK_LISTENER = new Tag(0xf006);
    public static final Tag COPY_CONTACTS_TASK = new Tag(0xf007);
    public static final Tag DIMENSION = new Tag(0xf008);
    public static final Tag STUB = new Tag(0xf009);
    public static final Tag MATRIX = new Tag(0xf00a);
    public static final Tag ENTRIES = new Tag(0xf00b);
    public static final Tag REFERENCE = new Tag(0xf00d);
    public static final Tag SCALE = new Tag(0xf010);
    public static final Tag PADDING = new Tag(0xf011);
    public static final Tag SPACER = new Tag(0xf11e);
    public static final Tag DELETE_CONTACT_LISTENER = new Tag(0xf122);

    private static final Tag[] VALUES = {SIM_CONTACTS_FRAGMENT, SIM_VIEW_HOLDER, ITEM_CLICK_LISTENER,
        COPY_CONTACTS_TASK, DIMENSION, STUB, MATRIX, ENTRIES, REFERENCE, SCALE, PADDING, SPACER,
        DELETE_CONTACT_LISTENER};

    public final int code;

    private Tag(int code) {
        this.code = code;
    }

    public static Tag forCode(int code) {
        for (Tag tag : VALUES) {
            if (tag.code == code) {
                return tag;
            }
        }
        return UNKNOWN;
    }
}
