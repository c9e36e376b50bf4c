// Stand-in for Play Billing's purchase-flow parameters: the ids of the products to buy.
package purchase;

import java.util.List;

public final class PurchaseFlowParams {

    public final List<String> productIds;

    public PurchaseFlowParams(List<String> productIds) {
        this.productIds = productIds;
    }
}
