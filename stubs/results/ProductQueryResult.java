// Stand-in for Play Billing's product-details query result (also spelled o2.j): the answer code
// and the products found.
package results;

import java.util.List;

import app.util.BillingResult;

public final class ProductQueryResult {

    public final BillingResult billingResult;
    public final List productList;

    public ProductQueryResult(BillingResult billingResult, List productList) {
        this.billingResult = billingResult;
        this.productList = productList;
    }
}
