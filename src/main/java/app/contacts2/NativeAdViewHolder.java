/*
 * Holds one RecyclerView row for a native ad, and its constructor leaves nativeAdView unset.
 */
package app.contacts2;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.recyclerview.widget.RecyclerView;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public NativeAdView nativeAdView;

    public NativeAdViewHolder(View itemView) {
        super(itemView);
    }
}
