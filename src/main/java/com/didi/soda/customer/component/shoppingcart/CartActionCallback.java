package com.didi.soda.customer.component.shoppingcart;

import com.didi.soda.cart.component.model.CartTipModel;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;

/**
 * 购物车回调
 */
public interface CartActionCallback {


    /**
     * 点击支付，提交订单
     *
     * @param entity
     */
    void onPayClick(BusinessAccountBillEntity entity);

    /**
     * 点击提示行标题
     * @param entity
     */
    void onTitleClick(BusinessAccountBillEntity entity, int type);


    /**
     * 加一份商品
     * @param entity
     * @param mduId
     */
    void onAddClick(BusinessAccountBillEntity entity, String mduId);
    /**
     * 删除失效商品
     *
     * @param businessId 商家ID
     */
    void onInvalidGoodsDeleteClick(String businessId);

    /**
     * 点击凑单提示，跳转到商家页
     * @param businessId
     * @param type
     */
    void onGoodsTipClick(String businessId, int type);

    /**
     * 点击提示行（优惠券行打开选券页）
     *
     * @param businessId
     * @param clickInfo
     */
    void onAccountClick(String businessId, CartTipModel clickInfo);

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
     * 点击收起区域，收起购物车
     */
    void onCollapsedClick();

    /**
     * 点击备注，跳转到备注页
     * @param entity
     */
    void onRemarkClick(BusinessAccountBillEntity entity);

    /**
     * 减一份商品
     */
    void onSubtractClick(BusinessAccountBillEntity entity, String mduId);
}
