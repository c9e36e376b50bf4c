// Stand-in for jxl.biff.drawing.Dgg: kept as read, written back unchanged.
package font.glyph;

import java.util.ArrayList;

public final class Dgg extends Table {
    public ArrayList<DggCluster> entries;
    public int count;
    public int size;

    public Dgg(EscherRecordData header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
