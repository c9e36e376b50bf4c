// Stand-in for jxl.biff.drawing.BlipStoreEntry: kept as read, written back unchanged.
package font.glyph;

public final class BlipStoreEntry extends Table {
    public BlipType level;
    public boolean compact;
    public int offset;

    public BlipStoreEntry(EscherRecordData header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
