// Stand-in for Play Billing's product query entry builder under the name the bundled copy gave it:
// j = product id, k = product type ("inapp"), a() = build.
package com.google.android.gms.internal.ads;

import query.ProductDetails;

public final class z80 {

    public String j;
    public String k;

    public ProductDetails.Product a() {
        if (j == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (k == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        return new ProductDetails.Product(j);
    }
}
