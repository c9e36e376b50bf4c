// Stand-in for a Google Mobile Ads internal ad-view holder (not served; R8 name): X0() the view,
// e() and j() its asset and click views.
package com.google.android.gms.internal.ads;

import android.view.View;

import java.util.Map;

public interface gc0 extends wh {
    View X0();

    Map e();

    Map j();
}
