// Stand-in for jxl.read.biff.WorkbookParser (as the bundled JExcelAPI copy in SharedUtils.kt names
// it): initialize() reads the sheet names of the BIFF8 workbook stream (BOUNDSHEET records) into
// sheets; cell contents are read by the served jxl (jxl.Workbook.getWorkbook).
package reader;

import biff.RecordCache;

import jxl.biff.IntegerHelper;
import jxl.biff.StringHelper;

import records.RecordPool;

import settings.WorkbookSettings;

import java.util.ArrayList;
import java.util.HashMap;

public final class Workbook {
    private static final int BOUNDSHEET = 0x85;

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
        byte[] data = document.stream;
        int pos = 0;
        while (pos + 4 <= data.length) {
            int code = IntegerHelper.getInt(data[pos], data[pos + 1]);
            int length = IntegerHelper.getInt(data[pos + 2], data[pos + 3]);
            int body = pos + 4;
            if (body + length > data.length) {
                break;
            }
            if (code == BOUNDSHEET && length >= 8) {
                int chars = data[body + 6] & 0xff;
                boolean unicode = (data[body + 7] & 0x01) != 0;
                if (unicode && body + 8 + chars * 2 <= data.length) {
                    sheets.add(StringHelper.getUnicodeString(data, chars, body + 8));
                } else if (!unicode && body + 8 + chars <= data.length) {
                    sheets.add(new String(data, body + 8, chars, java.nio.charset.StandardCharsets.ISO_8859_1));
                }
            }
            pos = body + length;
        }
        if (activeSheet < 0 && !sheets.isEmpty()) {
            activeSheet = 0;
        }
    }
}
