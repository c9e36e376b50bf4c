// Stand-in for jxl.biff.drawing.Sp: kept as read, written back unchanged.
package font.glyph;

public final class Sp extends Table {
    public int kind;
    public int first;
    public int second;

    public Sp(EscherRecordData header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
