// Stand-in for jxl.biff.drawing.ClientData (as the bundled JExcelAPI copy names it): kept as read, written back unchanged.
package font.glyph;

public final class Padding extends Table {

    public Padding(ContactsSearchFragment header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
