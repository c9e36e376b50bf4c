// Stand-in for a Google Mobile Ads internal overlay callback (not served; R8 name).
package com.google.android.gms.internal.ads;

public interface t00 {
    void Q();
}
