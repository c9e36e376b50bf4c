// Stand-in for jxl.biff.drawing.ClientAnchor (as the bundled JExcelAPI copy names it): kept as read, written back unchanged.
package font.glyph;

public final class Scale extends Table {
    public int unitsPerEm;
    public double scaleX;
    public double skewX;
    public double scaleY;
    public double skewY;

    public Scale(ContactsSearchFragment header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
