// Stand-in for Play Billing's product details (one product of the store catalogue).
package billing;

public final class ProductInfo {

    public static final class OfferDetails {
        public final String offerToken;

        private OfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }
    }

    public final String productId;
    private final OfferDetails offerDetails;

    public ProductInfo(String productId, String offerToken) {
        this.productId = productId;
        this.offerDetails = new OfferDetails(offerToken);
    }

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }
}
