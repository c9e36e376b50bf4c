// Stand-in for jxl.biff.drawing.Spgr (as the bundled JExcelAPI copy names it): kept as read, written back unchanged.
package font.glyph;

public final class Stub extends Table {

    public Stub(ContactsSearchFragment header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
