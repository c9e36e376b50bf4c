// Stand-in for jxl.biff.drawing.EscherRecordData (as the bundled JExcelAPI copy names it): the
// 8-byte header of an Escher record (version/instance, record id, length) and where it lies.
package font.glyph;

import jxl.biff.IntegerHelper;

public final class ContactsSearchFragment {
    public GlyphCache buffer;
    public int offset;
    public int size;
    public int limit;
    public int format;
    public int subtype;
    public int id;
    public Tag tag;
    public boolean forced;

    public ContactsSearchFragment() {
    }

    public ContactsSearchFragment(GlyphCache buffer, int offset) {
        this.buffer = buffer;
        this.offset = offset;
        byte[] data = buffer.getData();
        this.limit = data.length;
        int value = IntegerHelper.getInt(data[offset], data[offset + 1]);
        this.id = IntegerHelper.getInt(data[offset + 2], data[offset + 3]);
        this.size = IntegerHelper.getInt(data[offset + 4], data[offset + 5], data[offset + 6], data[offset + 7]);
        this.format = (value & 0xfff0) >> 4;
        this.subtype = value & 0xf;
        this.forced = this.subtype == 0xf;
    }

    public Tag tag() {
        if (tag == null) {
            tag = Tag.forCode(id);
        }
        return tag;
    }
}
