package app.model;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Ad slot row of both lists. nativeAd stays null until an ad is bound into the slot.
 */
public class AdItem extends ListItem {

    public NativeAd nativeAd;

    @Override
    public int viewType() {
        return TYPE_AD;
    }
}
