// Stand-in for a Google Mobile Ads internal mute listener (not served; R8 name).
package com.google.android.gms.internal.ads;

public interface xt {
    void x(boolean muted);
}
