// Stand-in for the Google Mobile Ads crash reporter (not served; R8 name): a(context) gives the
// reporter, c() reports a caught exception (logged here).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class xu {
    private static final xu instance = new xu();

    private xu() {
    }

    public static xu a(Context context) {
        return instance;
    }

    public void c(String where, Throwable e) {
        Log.w("Ads", "Exception in " + where, e);
    }
}
