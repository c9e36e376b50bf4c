// Stand-in for Play Billing's purchase-flow parameters: the products to buy.
package purchase;

import java.util.List;

public final class PurchaseFlowParams {

    public final List productParams;

    public PurchaseFlowParams(List productParams) {
        this.productParams = productParams;
    }
}
