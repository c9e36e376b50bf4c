// Stand-in for Google Mobile Ads' MediaContent, which is not served here: the media asset of a
// native ad (none is ever loaded here).
package com.google.android.gms.ads;

public interface MediaContent {
}
