// Stand-in for a Google Mobile Ads internal constants holder (not served; R8 name).
package com.google.android.gms.internal.ads;

public final class xq0 {
    public static final String a = "";

    private xq0() {
    }
}
