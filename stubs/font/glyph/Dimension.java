// Stand-in for jxl.biff.drawing.Dg (as the bundled JExcelAPI copy names it): kept as read, written back unchanged.
package font.glyph;

public final class Dimension extends Table {
    public int width;
    public int height;

    public Dimension(ContactsSearchFragment header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
