package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.contacts2.SimContactsFragment;
import app.contacts2.AllContactsFragment;

/**
 * The app's listener of the banner under a short list: the banner strip shows once an ad has
 * loaded and is hidden when none comes. Kind 1 = the all-contacts list, 2 = the SIM list.
 */
public final class BannerAdListener extends AdListener {
    public final int kind;
    public final Object fragment;

    public BannerAdListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onAdLoaded() {
        setBannerVisibility(View.VISIBLE);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        setBannerVisibility(View.GONE);
    }

    private void setBannerVisibility(int visibility) {
        switch (kind) {
            case 1: {
                AllContactsFragment f = (AllContactsFragment) fragment;
                if (f.adContainer != null) {
                    f.adContainer.setVisibility(visibility);
                }
                break;
            }
            default: {
                SimContactsFragment f = (SimContactsFragment) fragment;
                if (f.adContainer != null) {
                    f.adContainer.setVisibility(visibility);
                }
                break;
            }
        }
    }
}
