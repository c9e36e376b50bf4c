// Stand-in for Play Billing's purchase-flow parameters builder under the name the bundled copy gave
// it: k = the product entries, l = the update option, v() = build.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

import billing.ProductParams;
import purchase.PurchaseFlowParams;

public final class gs0 {

    public List k;
    public Object l;

    public gs0(int kind, boolean unused) {
    }

    public PurchaseFlowParams v() {
        if (k == null || k.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        List<String> productIds = new ArrayList<>();
        for (Object entry : k) {
            productIds.add(((ProductParams) entry).productId);
        }
        return new PurchaseFlowParams(productIds);
    }
}
