// Stand-in for jxl.biff.drawing.BlipType (as the bundled JExcelAPI copy names it).
package font.glyph;

public final class Level {
    public static final Level DEFAULT = new Level(0);
    public static final Level[] VALUES = {DEFAULT, new Level(2), new Level(3), new Level(4),
        new Level(5), new Level(6), new Level(7)};

    public final int code;

    private Level(int code) {
        this.code = code;
    }
}
