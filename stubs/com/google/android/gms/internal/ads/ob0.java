// Stand-in for a Google Mobile Ads internal click recorder (not served; R8 name).
package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.ImageView;

import java.util.Map;

public interface ob0 {
    void h(View clicked, View adView, Map assets, Map clickables, boolean custom, ImageView.ScaleType scaleType, int source);
}
