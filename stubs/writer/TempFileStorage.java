// Stand-in for jxl.write.biff.FileDataOutput (as the bundled JExcelAPI copy in SharedUtils.kt
// names it): the written workbook kept in a temporary file.
package writer;

import protocol.packets.BinaryWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes through raf to a temporary file that close deletes; I/O failures in getPosition, write
 * and writeAt become IllegalStateException here, unlike jxl, which throws IOException.
 */
public final class TempFileStorage implements BinaryWriter {
    public File file;
    public RandomAccessFile raf;

    @Override
    public int getPosition() {
        try {
            return (int) raf.getFilePointer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() throws IOException {
        raf.close();
        file.delete();
    }

    @Override
    public void write(byte[] data) {
        try {
            raf.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeAt(int position, byte[] data) {
        try {
            long end = raf.getFilePointer();
            raf.seek(position);
            raf.write(data);
            raf.seek(end);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeTo(FileOutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        raf.seek(0);
        int read;
        while ((read = raf.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
