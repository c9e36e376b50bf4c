// Stand-in for jxl.write.biff.WritableFormattingRecords (as the bundled JExcelAPI copy in
// SharedUtils.kt names it): the cell formats of a workbook being written, over its fonts.
package writer;

import biff.RecordException;

import protocol.base.BaseStyled;

import records.RecordPool;

import java.util.ArrayList;

public final class PacketWriter {
    private static final int MAX_FORMATS = 4030;

    public final RecordPool recordPool = new RecordPool(1);
    private final ArrayList<BaseStyled> formats = new ArrayList<>();

    public PacketWriter(ProviderChain chain) {
    }

    public void write(BaseStyled format) throws RecordException {
        if (formats.size() >= MAX_FORMATS) {
            throw new RecordException("Too many cell formats");
        }
        formats.add(format);
    }
}
