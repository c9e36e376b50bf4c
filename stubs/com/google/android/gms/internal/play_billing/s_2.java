// Stand-in for Play Billing's internal immutable list (not served here): the copy of the product
// list that the product-details query parameters keep.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class s_2 extends AbstractList {

    private final List items;

    public s_2(Collection items) {
        this.items = new ArrayList(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
