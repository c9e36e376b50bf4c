package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.ralvarex.simcontacts.MainActivity;

import app.contacts2.DialerFragment;
import app.contacts2.SimContactsFragment;
import app.contacts2.AllContactsFragment;
import app.sim.FullScreenAdLoadCallback;

/**
 * The app's callback of a shown full-screen ad. Once the ad is closed, or could not be shown, the
 * host forgets it, so the next one is loaded fresh. Kind 1 = MainActivity, 2 = the all-contacts
 * list, 3 = the dialer, 4 = the SIM list.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final int kind;
    public final FullScreenAdLoadCallback loadCallback;

    public FullScreenAdCallback(int kind, FullScreenAdLoadCallback loadCallback) {
        this.kind = kind;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        clearAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        clearAd();
    }

    private void clearAd() {
        switch (kind) {
            case 1:
                ((MainActivity) loadCallback.owner).fullScreenAd = null;
                break;
            case 2:
                ((AllContactsFragment) loadCallback.owner).fullScreenAd = null;
                break;
            case 3:
                ((DialerFragment) loadCallback.owner).interstitialAd = null;
                break;
            default:
                ((SimContactsFragment) loadCallback.owner).fullScreenAd = null;
                break;
        }
    }
}
