// Stand-in for jxl.read.biff.CompoundFile (as the bundled JExcelAPI copy in SharedUtils.kt names
// it; SharedUtils.readWorkbook fills the header fields): reads sector chains and named streams of
// an OLE compound file of 512-byte sectors, with 64-byte mini sectors for small streams.
package reader;

import biff.PropertyEntry;

import checks.ArgChecks;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class CompoundFile {
    public static final jxl.common.Logger LOG = jxl.common.Logger.getLogger(CompoundFile.class);

    private static final int SMALL_STREAM_LIMIT = 4096;

    public byte[] data;
    public ArrayList<Object> entries;
    public int fatSectorCount;
    public int miniFatStart;
    public int dirStart;
    public int difatStart;
    public int difatCount;
    public int[] fatSectors;
    public int[] fat;
    public int[] miniFat;
    public byte[] dirBytes;
    public PropertyEntry root;

    // The sectors of a FAT chain, joined. A chain longer than the FAT is corrupt.
    public byte[] readChain(int start) throws OleException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int block = start;
        int count = 0;
        while (block != -2) {
            if (block < 0 || block >= fat.length || count++ > fat.length) {
                throw new OleException("The file format is corrupt");
            }
            int pos = (block + 1) * 512;
            if (pos + 512 > data.length) {
                throw new OleException("The file format is corrupt");
            }
            out.write(data, pos, 512);
            block = fat[block];
        }
        return out.toByteArray();
    }

    // The bytes of the stream of that name (case ignored), cut to its size.
    public byte[] findStream(String name) throws OleException {
        PropertyEntry entry = null;
        for (Object o : entries) {
            PropertyEntry candidate = (PropertyEntry) o;
            if (candidate.name != null && candidate.name.equalsIgnoreCase(name)) {
                entry = candidate;
                break;
            }
        }
        if (entry == null) {
            throw new OleException("Could not find " + name + " in the file");
        }
        byte[] bytes = entry.size < SMALL_STREAM_LIMIT ? readSmallChain(entry.startSector) : readChain(entry.startSector);
        if (bytes.length < entry.size) {
            throw new OleException("The file format is corrupt");
        }
        byte[] stream = new byte[entry.size];
        System.arraycopy(bytes, 0, stream, 0, entry.size);
        return stream;
    }

    private byte[] readSmallChain(int start) throws OleException {
        byte[] miniStream = readChain(root.startSector);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int block = start;
        int count = 0;
        while (block != -2) {
            if (block < 0 || block >= miniFat.length || count++ > miniFat.length || (block + 1) * 64 > miniStream.length) {
                throw new OleException("The file format is corrupt");
            }
            out.write(miniStream, block * 64, 64);
            block = miniFat[block];
        }
        return out.toByteArray();
    }
}
