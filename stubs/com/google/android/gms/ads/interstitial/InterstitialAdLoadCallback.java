// Stand-in for Google Mobile Ads' load callback of an interstitial (not served here); also spelled
// app.interstitial.FullScreenAdCallback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
