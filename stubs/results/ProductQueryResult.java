// Stand-in for Play Billing's product-details query result (also spelled o2.j): the products
// found (the callers read no answer code).
package results;

import java.util.List;

public final class ProductQueryResult {

    public final List productList;

    public ProductQueryResult(List productList) {
        this.productList = productList;
    }
}
