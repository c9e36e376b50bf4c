/*
 * Drives the app's export and import flows through menus, choice dialogs and the file picker, then
 * checks what was written or read. An export goes from the menu or the selection bar to
 * answerPicker with a MIME type and no file, and the File it returns is read back with read() or
 * rows(). An import goes the same way with no type and an existing file, then a dialog picks the
 * target memory. xls() and file() build input files in temp space, so a test may build them before
 * launch().
 */
package com.ralvarex.simcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;

/** Files: export the selection or all contacts (VCF, Excel), import them back, open or share them. */
public class ImportExportJobsTest extends HostTestBase {

    /**
     * Flattens the first sheet to text: each cell's contents followed by a comma, each row ended
     * by a newline, so empty cells still leave their comma. A row with an empty label therefore
     * reads ",Frank Phone,666,,\n" after its ID, which the account test matches.
     */
    private static String rows(File xls) throws Exception {
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < sheet.getRows(); r++) {
            for (int c = 0; c < sheet.getColumns(); c++) sb.append(sheet.getCell(c, r).getContents()).append(',');
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Opens the export menu, picks the named choice and answers the save picker with the given
     * MIME type; the File answerPicker hands back is returned so callers can inspect the saved
     * contents.
     */
    private File exportAll(String choice, String type) throws Exception {
        menu(R.id.action_export_contacts);
        item(dialog(), choice);
        return answerPicker(type, null);
    }

    /**
     * Same path as exportAll but for import: the picker gets an existing file and no type, and
     * nothing is returned, so the caller goes on in whatever dialog the app shows next.
     */
    private void importFrom(String choice, File file) throws Exception {
        menu(R.id.action_import_contacts);
        item(dialog(), choice);
        answerPicker(null, file);
    }

    /** A workbook whose rows start at row 3, as the app's own export writes them. */
    private static File xls(String[]... rows) throws Exception {
        // deleteOnExit removes the file only when the JVM exits, not at the end of each test.
        File xls = File.createTempFile("import", ".xls");
        xls.deleteOnExit();
        WritableWorkbook wb = Workbook.createWorkbook(xls);
        WritableSheet sheet = wb.createSheet("SIM contacts", 0);
        for (int r = 0; r < rows.length; r++) {
            // Given row r lands at row index r + 3; in importExcelToDevice the header sits at
            // index 3 and "Xls Two" at index 5, so the header row is part of the data the app must
            // skip.
            for (int c = 0; c < rows[r].length; c++) sheet.addCell(new Label(c, r + 3, rows[r][c]));
        }
        // Nothing is on disk until write() runs, and close() must follow it before the app can
        // open the file.
        wb.write();
        wb.close();
        return xls;
    }

    /**
     * Writes the raw bytes as given, so a test controls the exact line endings and encoding of a
     * VCF.
     */
    private File file(String suffix, byte[] content) throws Exception {
        File f = File.createTempFile("import", suffix);
        f.deleteOnExit();
        Files.write(f.toPath(), content);
        return f;
    }

    @Test
    public void exportSimSelectionToVcf() throws Exception {
        launch();
        longPress(simTab(), "Alice Sim");
        tap(simTab(), "Carol Sim");
        // Alice was selected by the long press and Carol added by the tap; the bottom bar's VCF
        // button then opens the save picker.
        click(simTab().getView().findViewById(R.id.layExportToVCF));
        // peek leaves the picker intent queued, so answerPicker can still consume it afterwards.
        Intent picker = shadowOf(act).peekNextStartedActivityForResult().intent;
        assertTrue(picker.getStringExtra(Intent.EXTRA_TITLE).matches("SIM_contacts_\\d{17}\\.vcf"));
        String vcf = read(answerPicker("text/x-vcard", null));
        // Carol's number proves the second selected contact was written, and the missing Bob
        // proves unselected rows stay out.
        assertTrue(vcf, vcf.contains("FN:Alice Sim") && vcf.contains("TEL;TYPE=cell:333") && !vcf.contains("Bob"));
        assertTrue(texts(dialog()).contains("The file was saved."));
    }

    @Test
    public void exportPhoneSelectionToExcel() throws Exception {
        launch();
        longPress(allTab(), "Eve Phone");
        click(allTab().getView().findViewById(R.id.layExportToExcel));
        // The first cell of the sheet names the tab the export came from.
        String rows = rows(answerPicker("application/vnd.ms-excel", null));
        assertTrue(rows, rows.startsWith("All contacts,") && rows.contains("Eve Phone,555,google") && !rows.contains("Dave"));
    }

    @Test
    public void exportAllContactsToExcel() throws Exception {
        launch();
        String rows = rows(exportAll("SIM contacts to Excel", "application/vnd.ms-excel"));
        // IDs restart per SIM: Carol is 1 on SIM 2 just as Alice is 1 on SIM 1, and the Label
        // column holds the SIM name.
        assertTrue(rows, rows.contains("ID,Name,Number,Label,\n1,Alice Sim,111,SIM 1,\n2,Bob Sim,222,SIM 1,\n1,Carol Sim,333,SIM 2,"));
    }

    @Test
    public void exportAllPhoneContactsLabelsEachWithItsOwnAccount() throws Exception {
        launch();
        String rows = rows(exportAll("All contacts to Excel", "application/vnd.ms-excel"));
        // Frank has no account, so his Label cell is empty while Eve's holds her own account.
        assertTrue(rows, rows.contains(",Eve Phone,555,google,\n") && rows.contains(",Frank Phone,666,,\n"));
    }

    @Test
    public void vcfThatCannotBeWrittenIsNotReportedSaved() throws Exception {
        launch();
        // The app's folder is a plain file now, so nothing can be written in it.
        File dir = act.getExternalFilesDirs(null)[0];
        // delete() succeeds only on an empty folder, so the assertion guards that the folder
        // really was replaced.
        assertTrue(dir.delete());
        Files.write(dir.toPath(), new byte[0]);
        // All three VCF paths are tried against the blocked folder: export all, a SIM selection
        // and a phone selection.
        exportAll("SIM contacts to VCF", "text/x-vcard");
        assertFalse(texts(dialog()).contains("The file was saved."));
        longPress(simTab(), "Alice Sim");
        click(simTab().getView().findViewById(R.id.layExportToVCF));
        answerPicker("text/x-vcard", null);
        assertFalse(texts(dialog()).contains("The file was saved."));
        longPress(allTab(), "Eve Phone");
        click(allTab().getView().findViewById(R.id.layExportToVCF));
        answerPicker("text/x-vcard", null);
        assertFalse(texts(dialog()).contains("The file was saved."));
    }

    @Test
    public void savedFileOpensOrShares() throws Exception {
        launch();
        String vcf = read(exportAll("All contacts to VCF", "text/x-vcard"));
        assertTrue(vcf, vcf.contains("FN:Dave Phone") && vcf.contains("FN:Eve Phone") && vcf.contains("FN:Frank Phone"));
        // The positive button of the saved dialog opens the file; the app sends a chooser whose
        // wrapped intent is read.
        button(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent open = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW + " text/x-vcard", open.getAction() + " " + open.getType());
        // The file reaches other apps through the app's own content authority rather than a file
        // path.
        assertEquals("com.ralvarex.simcontacts.provider", open.getData().getAuthority());
        // A second export is needed because the first saved dialog was closed by the positive
        // button.
        exportAll("All contacts to VCF", "text/x-vcard");
        button(dialog(), DialogInterface.BUTTON_NEGATIVE);
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.ralvarex.simcontacts.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void importVcfToSecondSimSkipsCardsWithoutNumber() throws Exception {
        // Three cards: the first uses TEL;TYPE=CELL, the middle has no TEL line, and the last uses
        // a bare TEL.
        File vcf = file(".vcf", ("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Vcf One\r\nN:One;Vcf;;;\r\nTEL;TYPE=CELL:9001\r\nEND:VCARD\r\n"
                + "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:No Number\r\nEND:VCARD\r\n"
                + "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Vcf Two\r\nN:Two;Vcf;;;\r\nTEL:9002\r\nEND:VCARD\r\n").getBytes("UTF-8"));
        launch();
        importFrom("Import contacts from VCF", vcf);
        item(dialog(), "SIM 2 (OpTwo)");
        // Only the two cards with numbers are counted, so the total reads 2/2, not 2/3.
        assertTrue(texts(dialog()).contains("2/2 contacts saved to the SIM memory."));
        // Imported rows are appended after the SIM's existing Carol entry.
        assertEquals("[Carol Sim/333, Vcf One/9001, Vcf Two/9002]", simRows(SIM2).toString());
        assertTrue(list(simTab()).contains("Vcf Two"));
    }

    @Test
    public void importExcelToDevice() throws Exception {
        // The header row ID, Name, Number sits above the data and must not become a contact.
        File xls = xls(new String[]{"ID", "Name", "Number"}, new String[]{"1", "Xls One", "8001"}, new String[]{"2", "Xls Two", "8002"});
        launch();
        importFrom("Import contacts from Excel (XLS)", xls);
        item(dialog(), "Device memory");
        assertTrue(texts(dialog()).contains("2/2 contacts saved to the device memory."));
        assertTrue(phoneRows().containsAll(java.util.Arrays.asList("Xls One/8001", "Xls Two/8002")));
        assertTrue(list(allTab()).contains("Xls Two"));
    }

    @Test
    public void importOffersNothingOfAnUnreadableFileOrASheetWithoutNumbers() throws Exception {
        File vcf = file(".vcf", "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Vcf One\r\nTEL:9001\r\nEND:VCARD\r\n".getBytes("UTF-8"));
        launch();
        importFrom("Import contacts from VCF", vcf);
        // Cancelling the target choice closes this import, so the next one starts from the menu
        // again.
        item(dialog(), "Cancel");
        // Deleting the file makes the next import meet a path that cannot be read.
        assertTrue(vcf.delete());
        importFrom("Import contacts from VCF", vcf);
        assertTrue(texts(dialog()), texts(dialog()).startsWith("0 contacts found"));
        item(dialog(), "Cancel");
        // With only two columns, the third column, where a good sheet holds numbers, is empty.
        importFrom("Import contacts from Excel (XLS)", xls(new String[]{"Name", "Number"}, new String[]{"Two Columns", "8101"}));
        assertTrue(texts(dialog()), texts(dialog()).startsWith("0 contacts found"));
    }

    @Test
    public void cancelledSavePickerWritesNothing() throws Exception {
        launch();
        menu(R.id.action_export_contacts);
        item(dialog(), "SIM contacts to VCF");
        android.app.Dialog chooser = dialog();
        // get rather than peek removes the picker intent so it can be answered by hand.
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(picker, android.app.Activity.RESULT_CANCELED, null);
        settle();
        // After the cancel the same choice dialog is still the one showing.
        assertEquals(chooser, dialog());
        String[] written = act.getExternalFilesDirs(null)[0].list();
        // list() returns null when the folder does not exist, which counts as nothing written.
        assertEquals(0, written == null ? 0 : written.length);
    }
}
