// Stand-in for a Google Mobile Ads internal overlay listener (not served; R8 name).
package com.google.android.gms.internal.ads;

public interface mb {
    void j(String name, int code, String message, boolean flag);
}
