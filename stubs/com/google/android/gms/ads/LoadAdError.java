// Stand-in for Google Mobile Ads' LoadAdError (not served here). With no network every load ends
// with NO_FILL.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "No fill.");
    }
}
