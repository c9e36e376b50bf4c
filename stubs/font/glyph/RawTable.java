// Stand-in for an unknown Escher record (as the bundled JExcelAPI copy names it): kept as read, written back unchanged.
package font.glyph;

public final class RawTable extends Table {

    public RawTable(ContactsSearchFragment header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
