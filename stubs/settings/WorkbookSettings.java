// Stand-in for jxl.WorkbookSettings as the bundled JExcelAPI copy in SharedUtils.kt reads it
// (plain fields instead of the served class's getters).
package settings;

import java.io.File;

public class WorkbookSettings {
    public boolean verbose;
    public boolean lowMemory;
    public boolean useTempFile;
    public File tempDir;
}
