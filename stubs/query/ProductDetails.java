// Stand-in for Play Billing's product-details query parameters (kind 5 of the bundled copy's merged
// class): the list of products asked for.
package query;

import com.google.android.gms.internal.play_billing.s_2;

import java.util.List;

public final class ProductDetails {

    public static final class Product {
        public final String productId;

        public Product(String productId) {
            this.productId = productId;
        }
    }

    public List productList;

    public ProductDetails(int kind) {
    }

    public void setProductList(List productList) {
        if (productList == null || productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        this.productList = new s_2(productList);
    }
}
