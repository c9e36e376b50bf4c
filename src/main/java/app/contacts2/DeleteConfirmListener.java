package app.contacts2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.AppExecutors;
import app.contacts.ContactHelper;

import com.ralvarex.simcontacts.R;

import java.util.ArrayList;

/**
 * Positive button of the bulk confirmation dialogs, chosen by kind: 0 copies the selected SIM
 * contacts to the device, 1 deletes the selected SIM contacts (both SimContactsFragment), 2
 * deletes the selected device contacts (AllContactsFragment). It shows the non-cancelable
 * progress dialog and runs the matching ContactsBatchTask in the background; the task's finisher
 * closes the dialog.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public DeleteConfirmListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ArrayList selected;
        String message;
        int batchKind;
        switch (kind) {
            case 0:
                selected = ((SimContactsFragment) fragment).selectedContacts;
                message = fragment.getString(R.string.strCopyingContacts);
                // ContactsBatchTask kind 1 copies SIM contacts to the device.
                batchKind = 1;
                break;
            case 1:
                selected = ((SimContactsFragment) fragment).selectedContacts;
                message = fragment.getString(R.string.strPleaseWait);
                // ContactsBatchTask kind 0 deletes SIM contacts.
                batchKind = 0;
                break;
            default:
                selected = ((AllContactsFragment) fragment).selectedContacts;
                message = fragment.getString(R.string.strPleaseWait);
                // Any other ContactsBatchTask kind deletes device contacts.
                batchKind = 2;
                break;
        }

        // The count is a one-element array so the background task can update it in place.
        int[] doneCount = {0};
        Dialog dialog = new Dialog(fragment.requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress_bar_vertical);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ContactHelper.getDialogWidth(fragment.requireActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCancelable(false);
        TextView messageText = dialog.findViewById(R.id.textViewMessage);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar1);
        TextView percentageText = dialog.findViewById(R.id.textViewPercentage);
        TextView itemCountText = dialog.findViewById(R.id.textViewNumberOfItems);
        progressBar.setMax(selected.size());
        messageText.setText(message);
        dialog.show();
        AppExecutors.getInstance().backgroundExecutor.execute(new ContactsBatchTask(fragment, doneCount, progressBar, percentageText, itemCountText, dialog, batchKind));
    }
}
