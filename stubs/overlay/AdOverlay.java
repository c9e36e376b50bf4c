// Stand-in for the Google Mobile Ads overlay (not served): its listener.
package overlay;

import com.google.android.gms.internal.ads.t00;

public class AdOverlay {
    public t00 listener;
}
