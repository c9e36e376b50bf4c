// Stand-in for jxl.format.UnderlineStyle.
package format;

public final class UnderlineStyle {
    public static final UnderlineStyle NO_UNDERLINE = new UnderlineStyle(0);
    public static final UnderlineStyle SINGLE = new UnderlineStyle(1);
    /**
     * VALUES holds only codes 0 and 1 here; jxl also has DOUBLE and two accounting underline
     * styles.
     */
    public static final UnderlineStyle[] VALUES = {NO_UNDERLINE, SINGLE};

    public final int value;

    private UnderlineStyle(int value) {
        this.value = value;
    }
}
