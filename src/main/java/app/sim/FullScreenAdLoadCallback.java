/*
 * Handles the result of an interstitial ad load for one of four screens, picked by kind: 0 is
 * MainActivity, 1 AllContactsFragment, 2 DialerFragment, and any other value SimContactsFragment.
 * On failure it clears that screen's ad field. On success it stores the ad in that field, attaches
 * a FullScreenAdCallback that gets this object, and shows the ad at once over the screen's
 * activity. owner must have the type that kind implies, or the casts throw ClassCastException.
 */
package app.sim;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ralvarex.simcontacts.MainActivity;

import app.ads.FullScreenAdCallback;
import app.contacts2.DialerFragment;
import app.contacts2.SimContactsFragment;
import app.contacts2.AllContactsFragment;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

public final class FullScreenAdLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Chooses the cast applied to owner in both callbacks; it must agree with the object passed as
     * owner.
     */
    public final int kind;
    public final Object owner;

    public FullScreenAdLoadCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // Clearing the field on failure leaves the owner holding no ad from an earlier load.
        switch (kind) {
            case 0:
                ((MainActivity)owner).fullScreenAd = null;
                break;

            case 1:
                ((AllContactsFragment)owner).fullScreenAd = null;
                break;

            case 2:
                ((DialerFragment)owner).interstitialAd = null;
                break;

            // Any kind other than 0, 1 or 2 lands here, including negative values.
            default:
                ((SimContactsFragment)owner).fullScreenAd = null;
                break;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd loadedAd) {
        switch (kind) {
            case 0:
                final InterstitialAd ad = loadedAd;
                MainActivity activity= (MainActivity) owner;

                activity.fullScreenAd = ad;
                // The content callback kinds follow the cases in order (0 gives 1, 1 gives 2, 2
                // gives 3, any other gives 4), so each screen's dismissal is handled by its own
                // branch there.
                ad.setFullScreenContentCallback(new FullScreenAdCallback(1,this));
                    activity.fullScreenAd.show(activity);

                    break;
            case 1:
                final InterstitialAd fragmentAd = loadedAd;
                AllContactsFragment fragment=(AllContactsFragment) owner;

                fragment.fullScreenAd = fragmentAd;
                fragmentAd.setFullScreenContentCallback(new FullScreenAdCallback(2,this));
                    // requireActivity throws IllegalStateException if the fragment has already
                    // left its activity when the load finishes.
                    fragment.fullScreenAd.show(fragment.requireActivity());

                    break;

            case 2:

                final InterstitialAd dialerAd= loadedAd;
                DialerFragment frame=(DialerFragment) owner;

                frame.interstitialAd =dialerAd;
                dialerAd.setFullScreenContentCallback(new FullScreenAdCallback(3,this));
                frame.interstitialAd.show(frame.requireActivity());
                    break;

            default:
                final InterstitialAd simAd= loadedAd;
                SimContactsFragment frag= (SimContactsFragment) owner;

                frag.fullScreenAd =simAd;
                simAd.setFullScreenContentCallback(new FullScreenAdCallback(4,this));
                frag.fullScreenAd.show(frag.requireActivity());

                break;

        }
    }
}
