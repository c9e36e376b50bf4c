// Stand-in for jxl.biff.drawing.ClientTextBox (as the bundled JExcelAPI copy names it): kept as read, written back unchanged.
package font.glyph;

public final class Reference extends Table {
    public int value;

    public Reference(ContactsSearchFragment header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
