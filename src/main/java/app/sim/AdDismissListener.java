package app.sim;

import com.google.android.gms.internal.ads.br;
import com.ralvarex.simcontacts.MainActivity;

import app.contacts2.DialerFragment;
import app.contacts2.SimContactsFragment;
import app.contacts2.SimContactsFragment2;
import app.interstitial.FullScreenAdCallback;
import app.adsdk.AdError;

public final class AdDismissListener extends FullScreenAdCallback {
    public final int kind;
    public final Object owner;

    public AdDismissListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        switch (kind) {
            case 0:
                ((MainActivity)owner).interstitialAd = null;
                break;

            case 1:
                ((SimContactsFragment2)owner).fullScreenAd = null;
                break;

            case 2:
                ((DialerFragment)owner).interstitialAd = null;
                break;

            default:
                ((SimContactsFragment)owner).adLoader = null;
                break;
        }
    }

    @Override
    public final void onAdLoaded(Object loadedAd) {
        switch (kind) {
            case 0:
                final br ad = ( br) loadedAd;
                MainActivity activity= (MainActivity) owner;

                activity.interstitialAd = ad;
                ad.b(new com.google.ads.mediation.d_2(1,this));
                    activity.interstitialAd.c(activity);

                    break;
            case 1:
                final br fragmentAd = ( br) loadedAd;
                SimContactsFragment2 fragment=(SimContactsFragment2) owner;

                fragment.fullScreenAd = fragmentAd;
                fragmentAd.b(new com.google.ads.mediation.d_2(2,this));
                    fragment.fullScreenAd.c(fragment.requireActivity());

                    break;

            case 2:

                final br dialerAd= ( br) loadedAd;
                DialerFragment frame=(DialerFragment) owner;

                frame.interstitialAd =dialerAd;
                dialerAd.b(new com.google.ads.mediation.d_2(3,this));
                frame.interstitialAd.c(frame.requireActivity());
                    break;

            default:
                final br simAd= ( br) loadedAd;
                SimContactsFragment frag= (SimContactsFragment) owner;

                frag.adLoader =simAd;
                simAd.b(new com.google.ads.mediation.d_2(4,this));
                frag.adLoader.c(frag.requireActivity());

                break;

        }
    }
}
