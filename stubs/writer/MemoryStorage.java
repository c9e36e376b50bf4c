// Stand-in for jxl.write.biff.MemoryDataOutput (as the bundled JExcelAPI copy in SharedUtils.kt
// names it): the written workbook kept in a growing byte array.
package writer;

import protocol.packets.BinaryWriter;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Appends to buffer, enlarging it by growth per step until the data fits; writeTo emits the first
 * offset bytes.
 */
public final class MemoryStorage implements BinaryWriter {
    public byte[] buffer;
    public int growth;
    public int offset;

    @Override
    public int getPosition() {
        return offset;
    }

    @Override
    public void close() {
    }

    @Override
    public void write(byte[] data) {
        while (offset + data.length > buffer.length) {
            byte[] grown = new byte[buffer.length + growth];
            System.arraycopy(buffer, 0, grown, 0, offset);
            buffer = grown;
        }
        System.arraycopy(data, 0, buffer, offset, data.length);
        offset += data.length;
    }

    @Override
    public void writeAt(int position, byte[] data) {
        System.arraycopy(data, 0, buffer, position, data.length);
    }

    @Override
    public void writeTo(FileOutputStream out) throws IOException {
        out.write(buffer, 0, offset);
    }
}
