// Stand-in for a Google Mobile Ads internal consumer (not served; R8 name): d() takes a value.
package com.google.android.gms.internal.ads;

public interface hy {
    void d(nb item);
}
