/*
 * Turns a dialog item choice into import, export or file-picking work. The which field, set at
 * construction, chooses one of three menus, and the onClick argument chooses the item. Import
 * items map to a progress-dialog mode based on which SIM storage Uris exist. Export items set
 * showSimContactsOnly, then either export at once when READ_CONTACTS is granted or launch the
 * matching permission request. File items open a document picker limited to vCard or spreadsheet
 * MIME types. Item numbers that a menu does not handle do nothing.
 */
package app.sim;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.ads.AdLoader;

import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;

import androidx.core.content.ContextCompat;

public final class PermissionChoiceListener implements DialogInterface.OnClickListener {
    /**
     * 0 is the import menu, 1 the export menu, and any other value the file-type menu. The onClick
     * parameter has the same name: the switch reads this.which, while the branches test the
     * parameter.
     */
    public final int which;
    public final MainActivity activity;

    /**
     * Constructs a new PermissionChoiceListener.
     *
     * @param activity the main activity
     * @param which    the choice for handling permission and file selection
     */
    public PermissionChoiceListener(MainActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0:
                // Handle import confirmation
                // Item 0 uses mode 0. Item 1 uses the mode of the only available slot, or 1 when
                // both exist. Item 2 acts only when both exist; for example, storageUris {null, u}
                // with item 1 gives mode 2.
                if (which == 0)
                    activity.showImportProgressDialog(0);
                else if (which == 1) {
                    if (activity.storageUris[0] != null && activity.storageUris[1] == null)
                        activity.showImportProgressDialog(1);
                    if (activity.storageUris[0] == null && activity.storageUris[1] != null)
                        activity.showImportProgressDialog(2);
                    if (activity.storageUris[0] != null && activity.storageUris[1] != null)
                        activity.showImportProgressDialog(1);
                } else if (which == 2) {
                    if (activity.storageUris[0] != null && activity.storageUris[1] != null)
                        activity.showImportProgressDialog(2);
                }
                break;
            case 1:
                // Handle export permissions based on user choice
                if (which == 0) {
                    // Items 0 and 1 export SIM contacts only, and items 2 and 3 export all
                    // contacts. Even items produce vCard files and odd items spreadsheets. The
                    // flag is set before the permission check, so it is already in place whichever
                    // way the export starts.
                    activity.showSimContactsOnly = true;
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
                        activity.exportToVcf();
                    else
                        activity.vcfExportPermissionLauncher.launch(Manifest.permission.READ_CONTACTS, null);
                } else if (which == 1) {
                    activity.showSimContactsOnly = true;
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
                        activity.exportToExcel();
                    else
                        activity.excelExportPermissionLauncher.launch(Manifest.permission.READ_CONTACTS, null);
                } else if (which == 2) {
                    activity.showSimContactsOnly = false;
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
                        activity.exportToVcf();
                    else
                        activity.vcfExportPermissionLauncher.launch(Manifest.permission.READ_CONTACTS, null);
                } else if (which == 3) {
                    activity.showSimContactsOnly = false;
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
                        activity.exportToExcel();
                    else
                        activity.excelExportPermissionLauncher.launch(Manifest.permission.READ_CONTACTS, null);
                } else {
                }
                break;
            default:
                // Handle file selection type
                Intent getContentIntent;
                if (which == 0) {
                    // Both picker items set the static AdLoader.isDebug flag to true before
                    // launching.
                    AdLoader.isDebug = true;
                    getContentIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    getContentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    // Specify MIME types
                    String[] vcfTypes = {"text/x-vcard"};
                    // The type is a wildcard, while EXTRA_MIME_TYPES narrows the picker to the
                    // listed vCard type.
                    getContentIntent.setType("*/*");
                    getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, vcfTypes);
                    Intent chooser = Intent.createChooser(getContentIntent, activity.getString(R.string.strSelectFile));
                    activity.vcfPickerLauncher.launch(chooser, null);
                } else if (which == 1) {
                    AdLoader.isDebug = true;
                    getContentIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    getContentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    // Specify MIME types
                    String[] xlsTypes = {"application/vnd.ms-excel"};
                    // Same pattern as the vCard picker, narrowed to the spreadsheet MIME type
                    // instead.
                    getContentIntent.setType("*/*");
                    getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, xlsTypes);
                    Intent chooser = Intent.createChooser(getContentIntent, activity.getString(R.string.strSelectFile));
                    activity.xlsPickerLauncher.launch(chooser, null);
                }
        }
    }
}
