// Stand-in for jxl.biff.drawing.ClientData: kept as read, written back unchanged.
package font.glyph;

public final class ClientData extends Table {

    public ClientData(EscherRecordData header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
