// Stand-in for Google Mobile Ads' AdSize (not served here); also spelled app.banner.BannerSize and
// w3.g (a(Context, int) = getCurrentOrientationAnchoredAdaptiveBannerAdSize). Sizes are in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** An anchored banner as wide as asked: 50 dp high, 90 dp on wide (tablet) screens. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width >= 728 ? 90 : 50);
    }
}
