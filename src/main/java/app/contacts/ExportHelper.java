package app.contacts;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.model.ExportRow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/*
    Static helpers of the exports: the Excel (.xls) writer and reading a whole file.
 */
public final class ExportHelper {

    // Rows before the contacts: title, date, an empty row and the column headers. The importer
    // (MainActivityCallbacks) reads the contacts from row 4 on, name in column 1, number in column 2.
    public static final int FIRST_CONTACT_ROW = 4;

    private ExportHelper() {
    }

    /*
        Writes the rows to an .xls workbook with one sheet named after the title, in the app's
        external files folder under fileName, then copies it into the chosen document target.
        Returns the written file, or null when it could not be written. A failed copy is only
        logged and the local file is still returned.
     */
    public static File writeExcelFile(Context context, List<ExportRow> rows, String title, Uri target, String fileName) {
        File file;
        try {
            File[] directories = context.getExternalFilesDirs(null);
            file = new File(directories[0].getPath() + "/" + fileName);
            WritableWorkbook workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet(sheetName(title), 0);
            sheet.addCell(new Label(0, 0, title));
            sheet.addCell(new Label(0, 1, new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date())));
            sheet.addCell(new Label(0, 3, "ID"));
            sheet.addCell(new Label(1, 3, "Name"));
            sheet.addCell(new Label(2, 3, "Number"));
            sheet.addCell(new Label(3, 3, "Label"));
            int row = FIRST_CONTACT_ROW;
            for (ExportRow contact : rows) {
                sheet.addCell(new Label(0, row, contact.id));
                sheet.addCell(new Label(1, row, contact.name));
                sheet.addCell(new Label(2, row, contact.number));
                sheet.addCell(new Label(3, row, contact.label));
                row++;
            }
            workbook.write();
            workbook.close();
        } catch (Exception e) {
            Log.d("ExcelExport", e.toString());
            return null;
        }
        if (target != null) {
            try {
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(target, "w");
                if (pfd != null) {
                    FileOutputStream outputStream = new FileOutputStream(pfd.getFileDescriptor());
                    outputStream.write(readBytes(file));
                    outputStream.close();
                    pfd.close();
                }
            } catch (Exception e) {
                Log.d("ExcelExport", e.toString());
            }
        }
        return file;
    }

    // Reads the whole file.
    public static byte[] readBytes(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream inputStream = new FileInputStream(file);
        try {
            int offset = 0;
            while (offset < bytes.length) {
                int read = inputStream.read(bytes, offset, bytes.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
        } finally {
            inputStream.close();
        }
        return bytes;
    }

    // Excel sheet names hold at most 31 characters and none of : \ / ? * [ ]
    private static String sheetName(String title) {
        String name = title == null || title.isEmpty() ? "Contacts" : title.replaceAll("[:\\\\/?*\\[\\]]", " ");
        return name.length() > 31 ? name.substring(0, 31) : name;
    }
}
