// Stand-in for jxl.read.biff.File (as the bundled JExcelAPI copy in SharedUtils.kt names it): the
// workbook stream read from the file and the settings used.
package reader;

import settings.WorkbookSettings;

public final class DocumentContext {
    public WorkbookSettings settings;
    public byte[] stream;
}
