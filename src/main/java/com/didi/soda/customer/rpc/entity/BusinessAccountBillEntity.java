/*
 * Holds one shop's settlement bill as parsed from a JSON response: shop identity and status,
 * prices, delivery details, coupons, and the goods in the cart. Small predicates turn raw integer
 * flags and strings into booleans for the bill screen. isAllRequiredGoods and isAllNotSingleGoods
 * scan the items list against the shop's own flags, and getBusinessTipType folds the two results
 * into one anchor code. isAllGoodsInvalid passes the whole bill to BillItemsBuilder and inspects
 * the rows it builds. Equality depends on businessId alone.
 */
package com.didi.soda.customer.rpc.entity;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.soda.cart.component.bill.BillItemsBuilder;
import com.didi.soda.cart.component.model.CartTipModel;
import com.didi.soda.customer.component.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessAccountBillEntity extends BaseModel implements IEntity {

    /**
     * These are the codes getBusinessTipType returns. It returns 10 when a must-have shop's cart
     * holds no must-have item. It returns 11 when a shop whose isNotSingle is 1 has every cart
     * item flagged the same way.
     */
    public static final int ANCHOR_REQUIRED_GOODS = 10;
    public static final int ANCHOR_NO_SINGLE_GOODS = 11;

    /**
     * Named values for the activity codes documented on activityType: none, special price and
     * money-off.
     */
    public static final int ACTIVITY_TYPE_NULL = 0;
    public static final int ACTIVITY_TYPE_SPECIAL = 1;
    public static final int ACTIVITY_TYPE_MONEY_OFF = 2;

    /**
     * Gson fills this from the JSON key shopId; the next three fields are renamed the same way.
     * equals compares bills by this id only.
     */
    @SerializedName("shopId")
    public String businessId;

    @SerializedName("shopName")
    public String businessName;

    public String logoImg;

    @SerializedName("shopStatus")
    public int businessStatus;

    @SerializedName("shopBizStatus")
    public int businessBizStatus;

    public String shopStatusDesc;

    /**
     * 起送价，单位分
     */
    public int coverPrice;

    /**
     * 订单商品总价
     */
    public int orderPrice;

    /**
     * 配送费
     */
    public int deliveryPrice;
    /**
     * 配送费调整原因
     */
    public String deliveryPriceAdjustReason;

    /**
     * 优惠券信息
     */
    public List<CouponInfoEntity> couponInfo;
    public String couponMessage;

    /**
     * 配送预计时间
     */
    public long deliveryTime;

    /**
     * 配送时间说明
     */
    public String deliveryDesc;

    /**
     * 配送方式：1：平台自建运单配送 2：平台规定用户自行配送或物流配送 3：店铺自配送
     */
    public int deliveryType;

    /**
     * 节省的金额
     */
    public int saveMoney;

    /**
     * Cart goods for this shop. isAllRequiredGoods and isAllNotSingleGoods treat null and an empty
     * list alike and return false for both.
     */
    public List<GoodsItemEntity> items;

    /**
     * 配送失败  0 -  已配送成功 1 - 未配送成功
     */
    public int deliveryStatus;

    /**
     * 商品优惠前的总价
     */
    public int realPrice;

    /**
     * 最终商品总价
     */
    public int realPayPrice;

    /**
     * 优惠后的商品总价
     */
    public int afterFavPrice;

    /**
     * 商品相关的备注信息
     */
    public String remark;

    /**
     * 超配送范围
     * 0-在配送范围内
     * 1-超出配送范围
     */
    public int outRange;
    public int outServiceRange;

    /**
     * 可用优惠券的数量
     */
    public int coverNum;

    public String sn;

    /**
     * 活动类型
     * 0 -无活动 1-特价 2-满减
     */
    public int activityType;

    /**
     * 0:正常 2500301233:拦截,订单提交，1:注册未激活用户，2:线下码单，3:拦截,金额到达上限
     */
    public int riskCode;

    /**
     * 确认送达时间是否会变动(一用户支付完成后必须展示)
     * 0-不会
     * 1-会(给用户感知，让告知用户时间可能有改动)
     */
    public int etaConfirm;

    public String discountDetail;

    public int isDummy;

    /**
     * Only the value 1 makes isRequiredGoodsBusiness true; every other number counts as off.
     */
    public int isMust;

    /**
     * Only the value 1 makes isNotSingleBusiness true.
     */
    public int isNotSingle;

    /**
     * 是否可以凑单
     *  1：可以凑单
     *  2：不可以凑单
     */
    public int moreDiscount;

    public String statementUrl;
    public String statementDesc;

    public String orderDiscountMessage;

    public String discountMessage;

    public int businessMode;

    /**
     * Starts at 1 and stays 1 when the data has no orderSource key, because Gson builds the object
     * through the no-arg constructor.
     */
    public int orderSource = 1;

    public String miniDiscountMessage;

    @SerializedName("cid")
    public String cid;
    public String realShopId;

    public BusinessAccountBillEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public boolean isRequiredGoodsBusiness() {
        return isMust == 1;
    }

    public boolean isNotSingleBusiness() {
        return isNotSingle == 1;
    }

    public boolean hasDiscountMessageTip() {
        return !TextUtils.isEmpty(discountMessage);
    }

    /**
     * Only moreDiscount 1 shows the make-up entrance; the documented 2, and any other value, hide
     * it.
     */
    public boolean isShowMakeUpEntrance() {
        return moreDiscount == 1;
    }

    /**
     * 必选品商家，且购物车中没有一件必选商品
     */
    public boolean isAllRequiredGoods() {
        // Gives up at the first cart item whose isMust is 1. Example: shop isMust 1 with items A
        // and B both isMust 0 gives true. If B had isMust 1, the result would be false.
        if (!isRequiredGoodsBusiness()) {
            return false;
        }
        if (items == null || items.size() == 0) {
            return false;
        }
        for (GoodsItemEntity itemEntity : items) {
            if (itemEntity.isRequiredGoods()) {
                return false;
            }
        }
        return true;
    }


    /**
     * True only for a shop whose isNotSingle is 1, with a non-empty cart in which every item is
     * flagged. Example: A and B flagged gives true; adding an unflagged C gives false.
     */
    public boolean isAllNotSingleGoods() {
        if (!isNotSingleBusiness()) {
            return false;
        }
        if (items == null || items.size() == 0) {
            return false;
        }
        for (GoodsItemEntity itemEntity : items) {
            if (!itemEntity.isNotSingle()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false as soon as one built row has duration 1. With no rows at all, it returns true.
     */
    public boolean isAllGoodsInvalid() {
        List<CartTipModel> tipModels = BillItemsBuilder.buildSkuOnlyItems(this);
        for (CartTipModel model : tipModels) {
            if (model.duration == 1) {
                return false;
            }
        }
        return true;
    }

    public boolean isShowCouponExplainEntrance() {
        return !TextUtils.isEmpty(discountDetail);
    }

    /**
     * Both checks run on every call, but the required-goods case wins. A cart that matches both
     * yields 10, and one that matches neither yields -1.
     */
    public int getBusinessTipType() {
        boolean isAllRequiredGoods = isAllRequiredGoods();
        boolean isAllNotSingleGoods = isAllNotSingleGoods();
        return isAllRequiredGoods ? ANCHOR_REQUIRED_GOODS : isAllNotSingleGoods ? ANCHOR_NO_SINGLE_GOODS : -1;
    }

    /**
     * Equal when obj is this same instance, or another bill with an equal businessId string.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof BusinessAccountBillEntity) {
            return ((BusinessAccountBillEntity) obj).businessId.equals(businessId);
        }
        return false;
    }

    /**
     * Several fields are not printed, among them isMust, isNotSingle, cid and realShopId. A value
     * that must appear in logs has to be added here.
     */
    @Override
    public String toString() {
        return "BusinessAccountBillEntity{" +
                "businessId='" + businessId + '\'' +
                ", businessName='" + businessName + '\'' +
                ", logoImg='" + logoImg + '\'' +
                ", businessStatus=" + businessStatus +
                ", businessBizStatus=" + businessBizStatus +
                ", coverPrice=" + coverPrice +
                ", orderPrice=" + orderPrice +
                ", deliveryPrice=" + deliveryPrice +
                ", couponInfo=" + couponInfo +
                ", deliveryTime=" + deliveryTime +
                ", deliveryType=" + deliveryType +
                ", saveMoney=" + saveMoney +
                ", items=" + items +
                ", realPrice=" + realPrice +
                ", realPayPrice=" + realPayPrice +
                ", afterFavPrice=" + afterFavPrice +
                ", remark='" + remark + '\'' +
                ", outRange=" + outRange +
                ", coverNum=" + coverNum +
                ", sn='" + sn + '\'' +
                ", activityType=" + activityType +
                ", riskCode=" + riskCode +
                ", etaConfirm=" + etaConfirm +
                ", moreDiscount=" + moreDiscount +
                ", orderDiscountMessage=" + orderDiscountMessage +
                ", discountMessage=" + discountMessage +
                ", miniDiscountMessage=" + miniDiscountMessage +
                ", deliveryPriceAdjustReason=" + deliveryPriceAdjustReason +
                '}';
    }
}
