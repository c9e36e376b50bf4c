// Stand-in for an Escher record jxl keeps unparsed (as the bundled JExcelAPI copy names it): kept as read, written back unchanged.
package font.glyph;

public final class DeleteContactListener extends Table {

    public DeleteContactListener(ContactsSearchFragment header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
