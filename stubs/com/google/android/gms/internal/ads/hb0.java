// Stand-in for a Google Mobile Ads internal native-ad renderer (not served; R8 name): w its view
// holder, n its click recorder, p() the media scale type.
package com.google.android.gms.internal.ads;

import android.widget.ImageView;

public class hb0 {
    public wh w;
    public ob0 n;
    private ImageView.ScaleType scaleType;

    public ImageView.ScaleType p() {
        return scaleType;
    }
}
