// Stand-in for a Google Mobile Ads internal video controller (not served; R8 name): l its player.
package com.google.android.gms.internal.ads;

public class uu {
    public Object l;
}
