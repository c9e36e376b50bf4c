// Stand-in for jxl.read.biff.WorkbookParser (as the bundled JExcelAPI copy in SharedUtils.kt names
// it). A plain stand-in: the served jxl keeps these members private, and no job calls
// SharedUtils.readWorkbook (Excel files are read by the served jxl), so
// initialize() only refuses.
package reader;

import biff.RecordCache;

import records.RecordPool;

import settings.WorkbookSettings;

import java.util.ArrayList;
import java.util.HashMap;

public final class Workbook {
    public DocumentContext document;
    public ArrayList<Object> sheets;
    public RecordPool pool;
    public RecordCache recordCache;
    public ArrayList<Object> formats;
    public ArrayList<Object> fonts;
    public HashMap<Object, Object> names;
    public int activeSheet;
    public WorkbookSettings settings;
    public ArrayList<Object> extras;

    public void initialize() {
        throw new UnsupportedOperationException("The bundled workbook parser is not used here");
    }
}
