package lists;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts2.DialerFragment;

/**
 * Scroll listener of a contacts list, chosen by kind. Kind 1 (the dialer's list): when the user
 * starts dragging the list while the keypad is shown, the keypad is hidden so more rows show.
 */
public final class ListScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object owner;

    public ListScrollListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (kind == 1) {
            DialerFragment fragment = (DialerFragment) owner;
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && fragment.keypadShown) {
                fragment.setKeypadShown(false);
            }
        }
    }
}
