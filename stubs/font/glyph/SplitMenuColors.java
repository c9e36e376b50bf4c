// Stand-in for jxl.biff.drawing.SplitMenuColors: kept as read, written back unchanged.
package font.glyph;

public final class SplitMenuColors extends Table {

    public SplitMenuColors(EscherRecordData header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
