// Stand-in for a Google Mobile Ads internal listener (not served; R8 name): i() receives a value.
package com.google.android.gms.internal.ads;

public interface iw0 {
    void i(nb item);
}
