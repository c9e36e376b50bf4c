// Stand-in for jxl.biff.drawing.Opt: kept as read, written back unchanged.
package font.glyph;

import java.util.ArrayList;

public final class Opt extends Table {
    public int count;
    public ArrayList<OptProperty> list;

    public Opt(EscherRecordData header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
