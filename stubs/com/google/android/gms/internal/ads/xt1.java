// Stand-in for a Google Mobile Ads internal player wrapper (not served; R8 name): j the player.
package com.google.android.gms.internal.ads;

public class xt1 {
    public eu1 j = new eu1();
}
