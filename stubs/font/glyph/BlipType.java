// Stand-in for jxl.biff.drawing.BlipType.
package font.glyph;

public final class BlipType {
    public static final BlipType DEFAULT = new BlipType(0);
    /**
     * Codes 1, 32 and 255 have no entry here, though jxl's BlipType defines them too.
     */
    public static final BlipType[] VALUES = {DEFAULT, new BlipType(2), new BlipType(3), new BlipType(4),
        new BlipType(5), new BlipType(6), new BlipType(7)};

    public final int code;

    private BlipType(int code) {
        this.code = code;
    }
}
