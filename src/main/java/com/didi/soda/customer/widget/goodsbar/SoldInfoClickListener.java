/*
 * Callback for clicks on the wait-for-sale row, given the item's id and sold info.
 */
package com.didi.soda.customer.widget.goodsbar;

import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;

public interface SoldInfoClickListener {

    void onSoldInfoClick(String goodsId, GoodsItemSoldInfoEntity soldInfo);
}
