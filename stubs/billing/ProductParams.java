// Stand-in for Play Billing's product entry of a purchase flow: the product and its offer token.
package billing;

public final class ProductParams {

    public final ProductInfo productDetails;
    public final String offerToken;

    public ProductParams(ProductInfo productDetails, String offerToken) {
        if (productDetails == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        this.productDetails = productDetails;
        this.offerToken = offerToken;
    }
}
