// Stand-in for jxl.biff.drawing.Spgr: kept as read, written back unchanged.
package font.glyph;

public final class Spgr extends Table {

    public Spgr(EscherRecordData header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
