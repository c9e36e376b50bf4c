// Stand-in for Play Billing's purchases query parameters: the product type asked for ("inapp").
package queries;

public final class BillingQueryParams {

    public final String productType;

    public BillingQueryParams(String productType) {
        this.productType = productType;
    }
}
