package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayDeque;

/**
 * Preloads native ads for the ad rows of a list and hands them out one at a time. Each ad that
 * arrives is queued and the listener is told, so the list can bind it into an empty ad row.
 */
public final class NativeAdManager {

    // how many ads one load asks for
    private static final int PRELOAD_COUNT = 3;

    private final Context context;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener listener;
    private final ArrayDeque<NativeAd> ads = new ArrayDeque<>();
    private boolean destroyed;

    public NativeAdManager(Context context, String adUnitId, NativeAd.OnNativeAdLoadedListener listener) {
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader loader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(ad -> {
                    // an ad arriving after the list is gone is released at once
                    if (destroyed) {
                        ad.destroy();
                        return;
                    }
                    ads.add(ad);
                    listener.onNativeAdLoaded(ad);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.d("NativeAdManager", "native ad failed to load: " + error);
                    }
                })
                .build();
        loader.loadAds(new AdRequest.Builder().build(), PRELOAD_COUNT);
    }

    /** The next loaded ad not yet handed out, or null when none is ready. */
    public NativeAd pollAd() {
        return ads.poll();
    }

    /** Releases the ads not handed out; later arrivals are released as they come. */
    public void destroyAds() {
        destroyed = true;
        for (NativeAd ad : ads) {
            ad.destroy();
        }
        ads.clear();
    }
}
