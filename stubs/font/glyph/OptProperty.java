// Stand-in for jxl.biff.drawing.Opt.Property.
package font.glyph;

public final class OptProperty {
    public final int length;
    public final boolean compressed;
    public String data;

    /**
     * The id and blip arguments are dropped here; jxl's Opt.Property keeps both.
     */
    public OptProperty(int id, int length, boolean blip, boolean compressed) {
        this.length = length;
        this.compressed = compressed;
    }
}
