// Stand-in for Play Billing's product entry of a purchase flow (the product and its offer token;
// not kept, as the flow never buys).
package billing;

public final class ProductParams {

    public ProductParams(ProductInfo productDetails, String offerToken) {
        if (productDetails == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
    }
}
