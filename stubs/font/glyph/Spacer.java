// Stand-in for jxl.biff.drawing.SplitMenuColors (as the bundled JExcelAPI copy names it): kept as read, written back unchanged.
package font.glyph;

public final class Spacer extends Table {

    public Spacer(ContactsSearchFragment header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
