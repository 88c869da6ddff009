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
     * 删除失效商品
     *
     * @param businessId 商家ID
     */
    void onInvalidGoodsDeleteClick(String businessId);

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
     * 点击商家名称，跳转到商家页
     *
     * @param entity 条目数据
     */
    void onNameClick(BusinessAccountBillEntity entity);

    /**
     * 点击优惠说明，跳转到优惠详情页
     *
     * @param discountDetail 优惠详情
     */
    void onDiscountDetailClick(String discountDetail);

    /**
     * 点击删除，确认后删除整个店铺
     *
     * @param entity 条目数据
     */
    void onDeleteClick(BusinessAccountBillEntity entity);

    /**
     * 清空购物车
     */
    void onCartCleared();

    /**
     * 点击备注，跳转到备注页
     * @param entity
     */
    void onRemarkClick(BusinessAccountBillEntity entity);

    /**
     * 有赠品的视图更新
     */
    void onBillUpdated(BusinessAccountBillEntity entity, String businessId);
}
