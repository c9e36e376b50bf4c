// Stand-in for jxl.biff.BaseCompoundFile.PropertyStorage (as the bundled JExcelAPI copy in
// SharedUtils.kt names it): one directory entry of an OLE file.
package biff;

public final class PropertyEntry {
    public byte[] raw;
    public byte type;
    public int startSector;
    public int size;
    public int prevSibling;
    public int nextSibling;
    public int child;
    public String name;
}
