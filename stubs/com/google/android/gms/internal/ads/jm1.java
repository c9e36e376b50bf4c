// Stand-in for a Google Mobile Ads internal mute-state event (not served; R8 name).
package com.google.android.gms.internal.ads;

public final class jm1 {
    public final boolean muted;

    public jm1(boolean muted) {
        this.muted = muted;
    }
}
