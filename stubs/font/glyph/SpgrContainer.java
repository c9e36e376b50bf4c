// Stand-in for jxl.biff.drawing.SpgrContainer: kept as read, written back unchanged.
package font.glyph;

public final class SpgrContainer extends Table {

    public SpgrContainer(EscherRecordData header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
