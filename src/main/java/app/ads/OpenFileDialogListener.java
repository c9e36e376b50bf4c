/*
 * Each button press closes the dialog first and then acts on the file. Kinds 0 and 2 check that
 * the file exists and can be read, turn it into a content URI through FileProvider and offer a
 * chooser for an ACTION_VIEW intent with the matching MIME type. Every other kind hands the file
 * to ContactHelper.shareFile.
 */
package app.ads;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.contacts.ContactHelper;

import com.ralvarex.simcontacts.R;

import java.io.File;

/**
 * Open and Share buttons of the "file saved" dialogs. Kind 0 opens the saved Excel file, 1 shares
 * it, 2 opens the saved vCard file, 3 shares it. The file goes out through the app's FileProvider.
 */
public final class OpenFileDialogListener implements DialogInterface.OnClickListener {
    public final Dialog dialog;
    public final Context context;
    public final File file;
    public final int kind;

    public OpenFileDialogListener(Dialog dialog, Context context, File file, int kind) {
        this.dialog = dialog;
        this.context = context;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is dismissed before any work, so it is closed even when opening fails and
        // only a toast shows.
        dialog.dismiss();
        switch (kind) {
            case 0:
                openFile("application/vnd.ms-excel");
                break;
            case 2:
                openFile("text/x-vcard");
                break;
            default:
                // 1 and 3: share the file
                ContactHelper.shareFile(context, file);
                break;
        }
    }

    private void openFile(String mimeType) {
        // A missing or unreadable file ends here with a toast, and no URI or chooser is made.
        if (!file.exists() || !file.canRead()) {
            Toast.makeText(context, context.getString(R.string.strAttachmentError), Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority is the package name plus ".provider"; getUriForFile throws if no provider
        // with that authority covers the file's folder.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // Without this grant the chosen app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.strChooseAction)));
        } catch (ActivityNotFoundException e) {
            Log.d("MainActivity", e.toString());
            Toast.makeText(context, context.getString(R.string.strNoCompatibleContactAppFound), Toast.LENGTH_SHORT).show();
        }
    }
}
