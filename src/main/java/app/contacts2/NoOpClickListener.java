package app.contacts2;

import android.content.DialogInterface;

/*
    Dialog click listener that does nothing.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * AlertDialog closes itself on button clicks, so clicking does nothing beyond closing.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Nothing
    }
}
