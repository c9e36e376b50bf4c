package app.contacts2;

import android.app.Dialog;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.ralvarex.simcontacts.R;

import app.ads.AppExecutors;
import app.contacts.ExportHelper;
import app.model.ExportRow;
import app.model.SimContact;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.io.text.VCardWriter;
import ezvcard.parameter.TelephoneType;

/*
    Export task running on a background thread.

    - Kind 0: writes the selected SIM contacts, each labelled with its SIM slot, to the chosen document.
    - Other kinds: writes the selected SIM contacts to a VCF file in the app's external files folder and copies it into the chosen document.

    Afterwards posts ImportExportFinisher to the main thread.

    Used with: SimContactsFragment
    When: After the document picker returns an Activity Result with a non-null URI.
 */
public final class ExportTask implements Runnable {
    public final int kind;
    public final SimContactsFragment fragment;
    public final Uri uri;
    public final File[] files;
    public final Dialog dialog;

    public ExportTask(SimContactsFragment f, Uri uri, File[] vcfOrJsonFile, Dialog progressBarDialog, int kind) {
        this.kind = kind;
        this.fragment = f;
        this.uri = uri;
        this.files = vcfOrJsonFile;
        this.dialog = progressBarDialog;
    }

    @Override
    public final void run() {

        int kind = this.kind;

        Dialog progressBarDialog = this.dialog;
        File[] vcfOrJsonFile = this.files;
        Uri uri = this.uri;
        SimContactsFragment f = this.fragment;

        switch (kind) {

            case 0:
                String title = f.getString(R.string.strSIMContacts);
                // With no selection nothing is written and files[0] stays null. The finisher is
                // still posted so the dialog gets dismissed.
                if (!f.selectedContacts.isEmpty()) {
                    ArrayList<ExportRow> contactsList = new ArrayList<>();
                    for (SimContact c : f.selectedContacts) {
                        String sim = f.getString(R.string.strSIM1);
                        // A contact is labelled SIM 2 only when simUris[1] is set and equals
                        // its simUri. Everything else, including when the second slot is missing,
                        // is labelled SIM 1.
                        if (f.simUris[1] != null && f.simUris[1].equals(c.simUri))
                            sim = f.getString(R.string.strSIM2);
                        contactsList.add(new ExportRow(c.id, c.name, c.number, sim));
                    }
                    vcfOrJsonFile[0] = ExportHelper.writeExcelFile(f.requireActivity(), contactsList, title, uri, f.exportFileName); // Writing the export file
                }
                AppExecutors.getInstance().mainThreadExecutor.execute(new ImportExportFinisher(f, progressBarDialog, vcfOrJsonFile, 0)); // Exporting phase will continue on the UI thread
                break;

            default:
                if (!f.selectedContacts.isEmpty()) {
                    try {
                        // Only the first entry of getExternalFilesDirs is used.
                        File[] directories = f.requireActivity().getExternalFilesDirs(null);
                        // files[0] is assigned before writing begins. If writing it fails, the
                        // catch below sets it back to null, so the finisher shows no saved file.
                        vcfOrJsonFile[0] = new File(directories[0].getPath() + "/" + f.exportFileName); // Our app's folder
                        VCardWriter cardWriter; // Writes the contacts to the VCF file
                        cardWriter = new VCardWriter(new FileOutputStream(vcfOrJsonFile[0]), VCardVersion.V3_0);
                        try {
                            int counter = 0;
                            while (counter < f.selectedContacts.size()) {
                                VCard vcardEntity = new VCard(); // One vCard per contact
                                vcardEntity.setFormattedName(f.selectedContacts.get(counter).name); // Name
                                vcardEntity.addTelephoneNumber(f.selectedContacts.get(counter).number, TelephoneType.CELL); // Number
                                cardWriter.write(vcardEntity);
                                counter += 1;
                            }
                        } finally {
                            cardWriter.close();
                        }
                        try (ParcelFileDescriptor pfd = f.requireActivity().getContentResolver().openFileDescriptor(uri, "w")) {
                            // The contacts are first written to the app's own file, then its bytes
                            // are copied into the picked document through a descriptor opened for
                            // writing. A null descriptor skips the copy without any message.
                            if (pfd != null) {
                                FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
                                // Copying the VCF file into the chosen document
                                fileOutputStream.write(ExportHelper.readBytes(vcfOrJsonFile[0]));
                                fileOutputStream.close();
                                pfd.close();
                            }
                        } catch (Exception e) {
                            // Only the copy failed here, so the local file written above remains.
                            Log.d("Fragment_SIM_Contacts", e.toString());
                        }
                    } catch (Exception e) {
                        Log.d("Fragment_SIM_Contacts", e.toString());
                        vcfOrJsonFile[0] = null;
                    }
                }
                AppExecutors.getInstance().mainThreadExecutor.execute(new ImportExportFinisher(f, progressBarDialog, vcfOrJsonFile, 1)); // Exporting phase will continue on the UI thread
                break;
        }
    }
}
