// Stand-in for jxl.format.ScriptStyle (as the bundled JExcelAPI copy names it).
package format;

public final class TextPosition {
    public static final TextPosition DEFAULT = new TextPosition(0);
    public static final TextPosition[] VALUES = {DEFAULT, new TextPosition(1), new TextPosition(2)};

    public final int value;

    private TextPosition(int value) {
        this.value = value;
    }
}
