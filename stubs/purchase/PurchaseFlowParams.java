// Stand-in for Play Billing's purchase-flow parameters (the products to buy; not kept, as the
// flow never buys).
package purchase;

public final class PurchaseFlowParams {
}
