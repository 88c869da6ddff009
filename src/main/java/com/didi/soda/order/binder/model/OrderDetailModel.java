/*
 * Flat recycler model of an order detail that mirrors the fields of OrderDetailInfoEntity one to
 * one. The no-argument constructor starts with empty sku, activity and coupon lists, for a model
 * filled in field by field. The entity constructor copies each value across.
 */
package com.didi.soda.order.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.soda.customer.rpc.entity.ActivityInfoEntity;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.CouponInfoEntity;
import com.didi.soda.customer.rpc.entity.DeliveryInfoEntity;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailModel implements RecyclerModel {

    // 订单号
    public String orderId;
    // 用户标识
    public String uid;
    // 下单时间
    public long createTime;
    // 订单当前状态
    public int status;
    // 餐具数量
    public int dinnerwareNumber;
    // 菜品总额
    public long orderPrice;
    // 优惠
    public long saveMoney;
    // 配送费
    public long deliveryPrice;
    // 打包费
    public long coverPrice;
    // 实付金额
    public long realPayPrice;
    // 支付状态
    public int payStatus;
    // 支付渠道
    public int payType;
    // 支付时间
    public long payTime;
    // 用户地址信息
    public AddressInfoEntity addressInfo;
    // 菜品信息
    public List<SkuInfoEntity> skus;
    // 订单活动信息
    public List<ActivityInfoEntity> activityInfos;
    // 订单附加信息
    public String remark;
    // 配送id
    public String deliveryId;
    // 配送信息
    public DeliveryInfoEntity deliveryInfo;
    // 商家信息
    public BusinessInfoEntity shopInfo;
    // 优惠券信息
    public List<CouponInfoEntity> couponInfos;
    // 是否是mock订单
    public int isDummy;

    /**
     * The lists start empty, not null, so a fresh model can be iterated or added to at once.
     */
    public OrderDetailModel() {
        skus = new ArrayList<>();
        activityInfos = new ArrayList<>();
        couponInfos = new ArrayList<>();
    }

    /**
     * Unlike the no-argument constructor, a null entity leaves every field at its default,
     * including null lists.
     */
    public OrderDetailModel(OrderDetailInfoEntity entity) {
        if (entity != null) {
            orderId = entity.orderId;
            uid = entity.uid;
            createTime = entity.createTime;
            status = entity.status;
            dinnerwareNumber = entity.dinnerwareNumber;
            orderPrice = entity.orderPrice;
            saveMoney = entity.saveMoney;
            deliveryPrice = entity.deliveryPrice;
            coverPrice = entity.coverPrice;
            realPayPrice = entity.realPayPrice;
            payStatus = entity.payStatus;
            payType = entity.payType;
            payTime = entity.payTime;
            // Objects and lists are assigned by reference, so the model and the entity share the
            // same address, sku, activity, coupon, delivery and shop instances, and a change
            // through one shows in the other.
            addressInfo = entity.addressInfo;
            skus = entity.skus;
            // The entity's activityInfo maps to activityInfos, and its couponInfo maps to
            // couponInfos.
            activityInfos = entity.activityInfo;
            remark = entity.remark;
            deliveryId = entity.deliveryId;
            deliveryInfo = entity.deliveryInfo;
            shopInfo = entity.shopInfo;
            couponInfos = entity.couponInfo;
            isDummy = entity.isDummy;
        }
    }
}
