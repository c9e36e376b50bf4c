// Stand-in for a Google Mobile Ads internal player state (not served; R8 name): a0 the mute flag,
// w its event bus.
package com.google.android.gms.internal.ads;

public class eu1 {
    public boolean a0;
    public ah0 w = new ah0();
}
