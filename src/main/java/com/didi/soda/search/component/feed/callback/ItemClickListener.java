/*
 * Callback for a tap on a simple goods row, which receives that row's model.
 */
package com.didi.soda.search.component.feed.callback;

import com.didi.soda.customer.component.feed.model.GoodsSimpleRvModel;

public interface ItemClickListener {
    void onItemClick(GoodsSimpleRvModel model);
}
