// Stand-in for jxl.biff.drawing.Opt (as the bundled JExcelAPI copy names it): kept as read, written back unchanged.
package font.glyph;

import java.util.ArrayList;

public final class Entries extends Table {
    public int count;
    public ArrayList<Entry> list;

    public Entries(ContactsSearchFragment header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
