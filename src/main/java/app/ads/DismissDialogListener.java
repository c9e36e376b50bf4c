package app.ads;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Cancel button of the "file saved" dialogs: closes the dialog. Kind 0 is the vCard dialog, 1 the
 * Excel dialog; both only dismiss.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DismissDialogListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
