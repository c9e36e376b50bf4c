// Stand-in for the Google Mobile Ads deep-link service wrapper (not served; no members used).
package com.google.android.gms.ads.internal.client.hsdp;

public final class HsdpDeepLinkServiceWrapper {
}
