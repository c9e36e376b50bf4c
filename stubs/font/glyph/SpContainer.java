// Stand-in for jxl.biff.drawing.SpContainer: kept as read, written back unchanged.
package font.glyph;

public final class SpContainer extends Table {

    public SpContainer(EscherRecordData header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
