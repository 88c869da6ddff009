package com.didi.soda.customer.biz.goodsstate;

/**
 * 商品售卖状态监听
 */
public interface GoodsStatusListener {
    /**
     * 商品不可用
     */
    void onUnavailable();

    /**
     * 商品售罄
     */
    void onSoldOut();
}
