// Stand-in for jxl.biff.drawing.Dg: kept as read, written back unchanged.
package font.glyph;

public final class Dg extends Table {
    public int width;
    public int height;

    public Dg(EscherRecordData header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
