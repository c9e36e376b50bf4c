// Stand-in for jxl's EscherStream (the drawing data of a sheet): the bytes the Escher records
// are read from.
package font.glyph;

public class EscherStream {
    private final byte[] data;

    public EscherStream(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
