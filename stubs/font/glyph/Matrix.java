// Stand-in for jxl.biff.drawing.Sp (as the bundled JExcelAPI copy names it): kept as read, written back unchanged.
package font.glyph;

public final class Matrix extends Table {
    public int kind;
    public int first;
    public int second;

    public Matrix(ContactsSearchFragment header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
