package com.didi.soda.customer.component.shoppingcart;

import com.didi.soda.cart.component.model.CartTipModel;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;

/**
 * 购物车回调
 */
public interface CartActionCallback {


    /**
     * 跳转到下拉菜单
     *
     * @param entity
     */
    void onBillSelected(BusinessAccountBillEntity entity);

    /**
     * 下拉菜单数量发生改变
     * @param entity
     */
    void onBillCountChanged(BusinessAccountBillEntity entity, int count);


    /**
     * 点击凑单的回调
     * @param entity
     * @param picStockAddress
     */
    void onBillAction(BusinessAccountBillEntity entity, String picStockAddress);
    /**
     * 跳转到商品详情页
     *
     * @param skuId 商品ID
     */
    void onSkuSelected(String skuId);

    /**
     * 调整商品数量
     * @param entity
     * @param count
     */
    void onSkuCountChanged(String entity, int count);

    /**
     * 点击主推活动
     *
     * @param skuId
     * @param actTipsModel
     */
    void onSkuAction(String skuId, CartTipModel actTipsModel);

    /**
     * 购物车条目移除
     *
     * @param entity 条目数据
     */
    void onBillRemoved(BusinessAccountBillEntity entity);

    /**
     * 购物车条目品牌失效点击事件
     *
     * @param skuId 商品数据
     */
    void onSkuRemoved(String skuId);

    /**
     * 购物车单选动作
     *
     * @param entity 条目数据
     */
    void onBillChecked(BusinessAccountBillEntity entity);

    /**
     * 清空购物车
     */
    void onCartCleared();

    /**
     * 单品失效情况下的,整个店铺删除
     * @param entity
     */
    void onBillDeleted(BusinessAccountBillEntity entity);

    /**
     * 有赠品的视图更新
     */
    void onBillUpdated(BusinessAccountBillEntity entity, String businessId);
}
