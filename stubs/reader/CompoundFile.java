// Stand-in for jxl.read.biff.CompoundFile (as the bundled JExcelAPI copy in SharedUtils.kt names
// it; SharedUtils.readWorkbook fills the header fields). A plain stand-in: the served jxl keeps
// these members private, and no job calls SharedUtils.readWorkbook (Excel files are read by the
// served jxl), so reading a chain or a stream only refuses.
package reader;

import biff.PropertyEntry;

import java.util.ArrayList;

public final class CompoundFile {
    public static final jxl.common.Logger LOG = jxl.common.Logger.getLogger(CompoundFile.class);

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

    public byte[] readChain(int start) throws OleException {
        throw new OleException("The bundled compound-file reader is not used here");
    }

    public byte[] findStream(String name) throws OleException {
        throw new OleException("The bundled compound-file reader is not used here");
    }
}
