// Stand-in for a Google Mobile Ads internal mute-state event (not served; R8 name; no members
// used).
package com.google.android.gms.internal.ads;

public final class jm1 {
    public jm1(boolean muted) {
    }
}
