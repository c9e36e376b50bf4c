/*
 * Dismisses the dialog it was given when its view is clicked.
 */
package app.sim;

import android.app.Dialog;
import android.view.View;


/**
 * The which field only tells call sites apart. Every case, including unknown values, just dismisses the
 * dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int which;
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int which) {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Each branch makes the same single dismiss call, so a new which value needs no case of
        // its own.
        switch (which) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
        }
    }
}
