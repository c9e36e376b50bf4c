// Stand-in for a Google Mobile Ads internal marker interface (not served; R8 name; no members used).
package com.google.android.gms.internal.ads;

public interface p10 {
}
