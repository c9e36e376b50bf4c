package callbacks;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import app.contacts2.ContactsAdapter;
import app.contacts2.SimContactsFragment;
import app.contacts2.AllContactsFragment;
import app.model.AdItem;
import app.model.ListItem;

/**
 * Told when a native ad for a contact list has loaded: redraws the ad rows that have no ad yet, so
 * the next of them takes the new ad when it binds. Kind 1 is the all-contacts list, kind 2 the SIM
 * list.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final int kind;
    public final ContactsAdapter adapter;

    public NativeAdLoadedListener(int kind, ContactsAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        ArrayList<ListItem> rows;
        switch (kind) {
            case 1:
                rows = ((AllContactsFragment) adapter.owner).listItems;
                break;
            default:
                rows = ((SimContactsFragment) adapter.owner).displayItems;
                break;
        }
        for (int i = 0; i < rows.size(); i++) {
            ListItem row = rows.get(i);
            if (row instanceof AdItem && ((AdItem) row).nativeAd == null) {
                adapter.notifyItemChanged(i);
                // one ad fills one row
                return;
            }
        }
    }
}
