/*
 * Callback that is handed the GoodsItemRvModel its caller selected.
 */
package com.didi.soda.customer.component.feed.callback;

import com.didi.soda.customer.component.feed.model.GoodsItemRvModel;

public interface ModelCallback {

    void onModelSelected(GoodsItemRvModel model);
}
