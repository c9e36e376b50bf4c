// Stand-in for jxl's EscherStream (the drawing data of a sheet, as the bundled JExcelAPI copy
// names it): the bytes the Escher records are read from.
package font.glyph;

public class GlyphCache {
    private final byte[] data;

    public GlyphCache(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
