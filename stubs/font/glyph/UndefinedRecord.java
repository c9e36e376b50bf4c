// Stand-in for an Escher record jxl keeps unparsed: kept as read, written back unchanged.
package font.glyph;

public final class UndefinedRecord extends Table {

    public UndefinedRecord(EscherRecordData header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
