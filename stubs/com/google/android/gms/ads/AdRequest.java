// Stand-in for Google Mobile Ads' ad request (not served here). Also stands for the spellings
// adrequests.AdRequestBuilder/AdRequestData, app.banner.LoadRequestBuilder/LoadRequest,
// ads.RequestBuilder/LoadRequest and w3.e_2/w3.f_2: use new AdRequest.Builder().build().
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    private AdRequest() {
    }
}
