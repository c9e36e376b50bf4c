// Stand-in for Play Billing's product entry of a purchase flow (the product and its offer token;
// only the product id is kept, as the flow never buys).
package billing;

public final class ProductParams {

    public final String productId;

    public ProductParams(ProductInfo productDetails, String offerToken) {
        if (productDetails == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        this.productId = productDetails.productId;
    }
}
