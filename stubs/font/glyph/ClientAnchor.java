// Stand-in for jxl.biff.drawing.ClientAnchor: kept as read, written back unchanged.
package font.glyph;

public final class ClientAnchor extends Table {
    public int unitsPerEm;
    public double scaleX;
    public double skewX;
    public double scaleY;
    public double skewY;

    public ClientAnchor(EscherRecordData header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
