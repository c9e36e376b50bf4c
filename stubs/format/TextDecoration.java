// Stand-in for jxl.format.UnderlineStyle (as the bundled JExcelAPI copy names it).
package format;

public final class TextDecoration {
    public static final TextDecoration DEFAULT = new TextDecoration(0);
    public static final TextDecoration SINGLE = new TextDecoration(1);
    public static final TextDecoration[] VALUES = {DEFAULT, SINGLE};

    public final int value;

    private TextDecoration(int value) {
        this.value = value;
    }
}
