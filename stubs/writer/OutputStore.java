// Stand-in for jxl.write.biff.File (as the bundled JExcelAPI copy in SharedUtils.kt names it): the
// output stream of a workbook and where its bytes are gathered first.
package writer;

import protocol.packets.BinaryWriter;

import settings.WorkbookSettings;

import java.io.FileOutputStream;

public final class OutputStore {
    public FileOutputStream stream;
    public WorkbookSettings settings;
    public BinaryWriter storage;
    public int bufferSize;
    public int growthSize;
}
