// Stand-in for jxl.biff.drawing.ClientTextBox: kept as read, written back unchanged.
package font.glyph;

public final class ClientTextBox extends Table {
    public int value;

    public ClientTextBox(EscherRecordData header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
