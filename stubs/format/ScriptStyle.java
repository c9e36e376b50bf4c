// Stand-in for jxl.format.ScriptStyle.
package format;

public final class ScriptStyle {
    public static final ScriptStyle NORMAL_SCRIPT = new ScriptStyle(0);
    /**
     * Codes 1 and 2 get no named constants here; jxl names them SUPERSCRIPT and SUBSCRIPT.
     */
    public static final ScriptStyle[] VALUES = {NORMAL_SCRIPT, new ScriptStyle(1), new ScriptStyle(2)};

    public final int value;

    private ScriptStyle(int value) {
        this.value = value;
    }
}
