// Stands in for a Google Mobile Ads internal JSON holder (not served): only the JSON object
// ContactHelper.writeJsonValue writes.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public class pq0 {

    public JSONObject d;
}
