// Stand-in for Play Billing's product details (one product of the store catalogue).
package billing;

public final class ProductInfo {

    public static final class OfferDetails {
        public final String offerToken;

        public OfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }
    }

    public final String productId;
    public final String productType;
    private final OfferDetails offerDetails;

    public ProductInfo(String productId, String productType, String offerToken) {
        this.productId = productId;
        this.productType = productType;
        this.offerDetails = new OfferDetails(offerToken);
    }

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }
}
