// Stand-in for jxl.biff.drawing.EscherRecordData: the 8-byte header of an Escher record
// (version/instance, record id, length) and where it lies.
package font.glyph;

import jxl.biff.IntegerHelper;

public final class EscherRecordData {
    public EscherStream buffer;
    public int offset;
    public int size;
    public int limit;
    public int format;
    public int subtype;
    public int id;
    public EscherRecordType tag;
    public boolean forced;

    public EscherRecordData() {
    }

    public EscherRecordData(EscherStream buffer, int offset) {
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

    public EscherRecordType tag() {
        if (tag == null) {
            tag = EscherRecordType.forCode(id);
        }
        return tag;
    }
}
