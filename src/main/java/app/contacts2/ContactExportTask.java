package app.contacts2;

import android.app.Dialog;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.ads.AppExecutors;
import app.contacts.ExportHelper;
import app.model.Contact;
import app.model.ExportRow;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.io.text.VCardWriter;
import ezvcard.parameter.TelephoneType;

import com.ralvarex.simcontacts.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Exports the selected contacts off the main thread. Mode 0 writes a vCard through VCardWriter;
 * any other mode hands the contacts to a helper. Both post ContactExportFinisher back to the main
 * thread with their mode.
 */
public final class ContactExportTask implements Runnable {

  public final Uri uri;
  public final Dialog dialog;
  /**
   * Shared with ContactExportFinisher; files[0] carries the exported file, or keeps its prior value
   * when nothing was selected.
   */
  public final File[] files;
  public final AllContactsFragment fragment;
  public final int mode;

  public ContactExportTask(AllContactsFragment fragment, Uri uri, File[] files, Dialog dialog, int mode) {
    this.mode = mode;
    this.fragment = fragment;
    this.uri = uri;
    this.files = files;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        // Writes the selected contacts to a vCard file and copies it to the chosen uri.
        if (!fragment.selectedContacts.isEmpty()) {
          try {
            // Index 0 is the primary app-specific directory. The outer catch covers an unavailable
            // one.
            File[] externalCacheDirs = fragment.requireActivity().getExternalFilesDirs(null);
            files[0] = new File(externalCacheDirs[0].getPath() + "/" + fragment.exportFileName);
            VCardWriter vCardWriter = new VCardWriter(new FileOutputStream(files[0]), VCardVersion.V3_0);
            try {
              for (int i = 0; i < fragment.selectedContacts.size(); i++) {
                VCard vcard = new VCard();
                vcard.setFormattedName(fragment.selectedContacts.get(i).name);
                // Each card gets exactly one name and one number.
                vcard.addTelephoneNumber(fragment.selectedContacts.get(i).number, TelephoneType.CELL);
                vCardWriter.write(vcard);
              }
            } finally {
              vCardWriter.close();
            }
            try (ParcelFileDescriptor parcelFileDescriptor = fragment.requireActivity().getContentResolver().openFileDescriptor(uri, "w")) {
              // Opened for writing; the whole temp file is copied in, and a failure here is logged
              // while the temp file remains.
              if (parcelFileDescriptor != null) {
                FileOutputStream fos = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                fos.write(ExportHelper.readBytes(files[0]));
                fos.close();
                parcelFileDescriptor.close();
              }
            } catch (Exception ex) {
              Log.d("Fragment_All_Contacts", ex.toString());
            }
          } catch (Exception ex) {
            Log.d("Fragment_All_Contacts", ex.toString());
            // The temp file is missing or partial, so no file is offered.
            files[0] = null;
          }
        }
        AppExecutors.getInstance().mainThreadExecutor.execute(new ContactExportFinisher(fragment, dialog, files, 0));
        break;
      default:
        String allContacts = fragment.getString(R.string.strAllContacts);
        if (!fragment.selectedContacts.isEmpty()) {
          ArrayList<ExportRow> exportContacts = new ArrayList<>();
          for (Object item : fragment.selectedContacts) {
            Contact contact = (Contact) item;
            // ExportRow keeps id and label, which the vCard branch leaves out.
            exportContacts.add(new ExportRow(contact.id, contact.name, contact.number, contact.accountType));
          }
          files[0] = ExportHelper.writeExcelFile(fragment.requireActivity(), exportContacts, allContacts, uri, fragment.exportFileName);
        }
        AppExecutors.getInstance().mainThreadExecutor.execute(new ContactExportFinisher(fragment, dialog, files, 1));
        break;
    }
  }
}
