// Stand-in for jxl.biff.drawing.Opt.Property (as the bundled JExcelAPI copy names it).
package font.glyph;

public final class Entry {
    public final int length;
    public final boolean compressed;
    public String data;

    public Entry(int id, int length, boolean blip, boolean compressed) {
        this.length = length;
        this.compressed = compressed;
    }
}
