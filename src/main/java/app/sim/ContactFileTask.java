/*
 * Builds one export file off the main thread from the contacts the activity loads into exportRows.
 * showSimContactsOnly chooses between loading SIM contacts and all phone contacts. Action 0 hands
 * the rows to ExportHelper to write a spreadsheet. Any other action writes vCard 3.0 entries to a
 * local file in the app's external files directory, then copies its bytes to the destination Uri.
 * The finisher receives mode 0 for action 0 and mode 1 otherwise.
 */
package app.sim;

import android.app.Dialog;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.ads.AppExecutors;
import app.ads.MainThreadExecutor;
import app.contacts.ExportHelper;

import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;

import app.model.ExportRow;

import java.io.File;
import java.io.FileOutputStream;

import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.io.text.VCardWriter;
import ezvcard.parameter.TelephoneType;

/**
 * Background export job. It loads SIM-only or all contacts into exportRows, writes the file,
 * then posts ImportExportFinisher to the main thread with the same tempFile array.
 */
public final class ContactFileTask implements Runnable {
    /**
     * 0 selects the spreadsheet export; every other value selects the vCard export.
     */
    public final int action;
    public final MainActivity activity;
    public final Uri uri;
    /**
     * Single-slot array shared with the caller and ImportExportFinisher, so a file set here is
     * visible to the finisher after the hand-off.
     */
    public final File[] tempFile;
    public final Dialog dialog;

    public ContactFileTask(MainActivity activity, Uri uri, File[] tempFile, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.uri = uri;
        this.tempFile = tempFile;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                MainActivity activity = this.activity;
                Uri excelFileUri = this.uri;
                File[] tempFile = this.tempFile;
                Dialog progressDialog = this.dialog;
                String titleGroupName;
                // The load call fills activity.exportRows before the emptiness check below.
                // titleGroupName is only passed along to writeExcelFile.
                if (activity.showSimContactsOnly) {
                    activity.loadContactsFromUris();
                    titleGroupName = activity.getString(R.string.strSIMContacts);
                } else {
                    activity.loadPhoneContacts();
                    titleGroupName = activity.getString(R.string.strAllContacts);
                }
                if (!activity.exportRows.isEmpty()) {
                    // When no contacts were loaded, nothing is written and tempFile[0] keeps its
                    // earlier value, but the finisher is still posted.
                    tempFile[0] = ExportHelper.writeExcelFile(activity, activity.exportRows, titleGroupName, excelFileUri, activity.exportFileName);
                }
                MainThreadExecutor mainThread = AppExecutors.getInstance().mainThreadExecutor;
                // The finisher goes to the main-thread executor, so the work after the export
                // leaves this background thread.
                mainThread.execute(new ImportExportFinisher(activity, progressDialog, tempFile, 0));
                break;
            default:
                activity = this.activity;
                // Get the file to write
                excelFileUri = this.uri;
                tempFile = this.tempFile;
                progressDialog = this.dialog;
                if (activity.showSimContactsOnly) {
                    activity.loadContactsFromUris();
                } else {
                    activity.loadPhoneContacts();
                }
                if (!activity.exportRows.isEmpty()) {
                    try {
                        // Use the app's external files directory
                        File dir = activity.getExternalFilesDirs(null)[0];
                        // Use our own file path
                        tempFile[0] = new File(dir.getPath() + "/" + activity.exportFileName);
                        // The writer is closed in the finally block, so the local file is complete
                        // before its bytes are read for the copy below.
                        VCardWriter writer = new VCardWriter(new FileOutputStream(tempFile[0]), VCardVersion.V3_0);
                        try {
                            // Build a vCard for each contact
                            for (int i = 0; i < activity.exportRows.size(); i++) {
                                // Each row becomes one vCard holding its name and a single CELL
                                // number; three rows give three cards, in list order.
                                VCard vCard = new VCard();
                                vCard.setFormattedName(activity.exportRows.get(i).name);
                                vCard.addTelephoneNumber(activity.exportRows.get(i).number, TelephoneType.CELL);
                                writer.write(vCard);
                            }
                        } finally {
                            writer.close();
                        }
                        // Copy the file to the chosen destination
                        try (ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(excelFileUri, "w")) {
                            if (pfd != null) {
                                FileOutputStream fileOutputStream = new FileOutputStream(
                                        pfd.getFileDescriptor());
                                // readBytes loads the whole local file into memory before the
                                // single write.
                                fileOutputStream.write(ExportHelper.readBytes(tempFile[0]));
                                fileOutputStream.close();
                                pfd.close();
                            }
                        } catch (Exception e) {
                            Log.d("MainActivity", e.toString());
                        }
                    } catch (Exception e) {
                        Log.d("MainActivity", e.toString());
                        // The local file is missing or partial, so no file is offered.
                        tempFile[0] = null;
                    }
                }
                mainThread = AppExecutors.getInstance().mainThreadExecutor;
                mainThread.execute(new ImportExportFinisher(activity, progressDialog, tempFile, 1));
        }
    }
}
