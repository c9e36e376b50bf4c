// Stand-in for jxl.biff.drawing.SpgrContainer (as the bundled JExcelAPI copy names it): kept as read, written back unchanged.
package font.glyph;

public final class SimContactsFragment extends Table {

    public SimContactsFragment(ContactsSearchFragment header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
