// Stand-in for jxl.biff.drawing.SpContainer (as the bundled JExcelAPI copy names it): kept as read, written back unchanged.
package font.glyph;

public final class SimViewHolder extends Table {

    public SimViewHolder(ContactsSearchFragment header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
