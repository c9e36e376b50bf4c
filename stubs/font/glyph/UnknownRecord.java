// Stand-in for an unknown Escher record: kept as read, written back unchanged.
package font.glyph;

public final class UnknownRecord extends Table {

    public UnknownRecord(EscherRecordData header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
