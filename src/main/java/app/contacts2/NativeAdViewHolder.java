package app.contacts2;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

import v1.r0_2;

/**
 * Holder for a native ad row.
 */
public final class NativeAdViewHolder extends r0_2 {
    /**
     * The constructor never sets this, so it is null until assigned.
     */
    public NativeAdView nativeAdView;

    public NativeAdViewHolder(View itemView) {
        super(itemView);
    }
}
