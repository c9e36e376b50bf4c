/*
 * Long press on a dialer keypad key: mode 0 types a "+" through the owner's appendDigit, and any
 * other mode empties the number field and shows the contacts list again.
 */
package app.contacts2;

import android.view.View;

public final class KeypadLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final DialerFragment owner;

    public KeypadLongClickListener(DialerFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (mode) {
            case 0:
                owner.appendDigit("+");
                break;
            default:
                owner.numberText.setText("");
                owner.contactsList.setVisibility(View.VISIBLE);
                break;
        }
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
