// Stand-in for Google Mobile Ads' InterstitialAd (not served here). Also stands for the loaded ad
// com.google.android.gms.internal.ads.br (b = setFullScreenContentCallback, c = show) and for the
// static loaders interstitial.FullScreenAd, app.interstitial.FullScreenAd,
// interstitial.InterstitialLoader and i4.a_2 (a = load). No network: a load always ends with
// "no fill", so no ad is ever made and the app goes on.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
