// Stand-in for jxl.biff.drawing.Dgg (as the bundled JExcelAPI copy names it): kept as read, written back unchanged.
package font.glyph;

import java.util.ArrayList;

public final class ItemClickListener extends Table {
    public ArrayList<ItemLongClickListener> entries;
    public int count;
    public int size;

    public ItemClickListener(ContactsSearchFragment header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
