/*
 * Models one order in full: ids, timestamps, status codes, amounts as longs, payment state, nested
 * banner, share, address, delivery and shop objects, the SKU, activity and coupon lists, status
 * texts, alerts, phone-protection session data and evaluation lists. Besides holding data, it
 * answers whether the cancel entrance shows, joins the SKU item names for display and renders a
 * key:value dump for logs. The same type is reused by HomeFeedEntity's unfinishedOrders and
 * OrderListEntity's orders.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

import java.util.List;

/**
 * Amounts are whole longs in the unit their field comments give, so a realPayPrice of 1250 stands
 * for 12.50, and sums of these fields stay exact while they remain integers.
 */
public class OrderDetailInfoEntity implements IEntity {

    /**
     * 订单ID
     */
    public String orderId;

    /**
     * 用户ID
     */
    public String uid;

    /**
     * 下单时间
     */
    public long createTime;

    /**
     * 停止支付时间
     */
    public long stopPayTime;

    /**
     * 订单状态：
     * 0：用户取消;
     * 1：提交订单;
     * 3：订单服务超时;
     * 6：商家接单;
     * 7：商家拒单;
     * 8：骑手接单;
     * 9：已到达店铺;
     * 10：已取餐;
     * 11：已送达;
     * 12: 待支付
     */
    public int status;

    /**
     * 下单时候的餐盒数
     */
    public int dinnerwareNumber;

    /**
     * 菜品原价 RMB*100
     */
    public long orderPrice;

    /**
     * 配送费 RMB*100
     */
    public long deliveryPrice;

    /**
     * 原总金额 RMB*100
     */
    public long realPrice;

    /**
     * 节省金额 RMB*100
     */
    public long saveMoney;

    /**
     * 优惠金额 RMB*100
     */
    public long coverPrice;

    /**
     * 实际已支付金额 RMB*100
     */
    public long realPayPrice;

    /**
     * 0 表示未支付，1 表示已支付，2 表示支付中，
     * 3 表示支付失败，4 表示支付中止, 5 代付处理中, 6 表示代付拒绝
     */
    public int payStatus;

    /**
     * 0未知支付,1微信,2支付宝,3银行卡
     */
    public int payType;

    /**
     * 支付时间
     */
    public long payTime;

    /**
     * 0：已删除 1：未删除
     */
    public int isDummy;

    public String transId;

    /**
     * 订单里面的一些活动
     */
    public BannerEntity banner;

    /**
     * 订单结束分享信息
     */
    public ShareInfoEntity shareInfo;

    public BlockLayerEntity blockLayer;

    /**
     * 地址信息
     */
    public AddressInfoEntity addressInfo;

    /**
     * 菜品信息
     */
    public List<SkuInfoEntity> skus;

    /**
     * 活动信息
     */
    public List<ActivityInfoEntity> activityInfo;

    /**
     * 优惠券信息
     */
    public List<CouponInfoEntity> couponInfo;

    public String remark;

    /**
     * deliveryID
     */
    public String deliveryId;

    /**
     * 配送类型：1:美团加送2:自送
     */
    public int deliveryType;

    /**
     * 该字段已废弃
     * 配送时间
     */
    public int deliveryTime;

    /**
     * 配送信息
     */
    public DeliveryInfoEntity deliveryInfo;

    /**
     * 商户信息
     */
    public BusinessInfoEntity shopInfo;

    /**
     * hit模式下返回的文案非空直接取statusDesc的文案，不用做其他拼接
     */
    public String statusDesc;

    /**
     * 根据根状态描述拼的子描述
     */
    public String statusSubDesc;

    /**
     * 顶部提示
     */
    public String alert;

    /**
     * 城市id
     */
    public String cityId;

    /**
     * alert 顶部提示背景
     */
    public List<OrderTipsEntity> alerts;

    /**
     * Raw int flag from the server; read it through isShowCancelEntrance(), which treats only the
     * value 1 as true.
     */
    public int isShowCancelEntrance;

    /**
     * 0 拨打流程未发起成功，虚号未创建
     * 1 虚号创建成功
     */
    public int virtualStatus;

    /**
     * 商户session_data
     */
    public String shopSessionData;

    /**
     * 顾客session_data
     */
    public String riderSessionData;

    /**
     * hit模式下才有效果
     */
    public List<EvaluateQuestionnaireEntity> commentDetail;

    public List<EvaluateQuestionnaireEntity> commentQuestionList;

    /**
     * 订单评价状态：
     * 0：未评价
     * 1：已评价
     * 2：暂不评价
     */
    public int commentStatus;

    public OrderDetailInfoEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 是否展示撤单入口, 1 是，0 否
     */
    public boolean isShowCancelEntrance() {
        // Any value other than exactly 1, including 0, 2 or -1, returns false.
        return isShowCancelEntrance == 1;
    }

    /**
     * Joins every SKU's itemName in list order with the ideographic comma 、 between entries and
     * none after the last one; for items Rice and Soup it returns Rice、Soup.
     */
    public String joinSkusItemName() {

        // A null skus list counts as empty, so the method returns an empty string instead of
        // reaching the loop.
        int j = skus != null ? skus.size() : 0;

        if (j == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < j; i++) {

            // A null itemName appends the text null, since StringBuilder writes null that way.
            sb.append(skus.get(i).itemName);

            // Skipping the separator at index j - 1 keeps the result from ending with 、; a single
            // item therefore comes back with no separator at all.
            if (i != j - 1) {
                sb.append("、");
            }
        }
        return sb.toString();
    }

    /**
     * Builds a {key:value,...} dump for logs in which nested objects and lists print through their
     * own toString and null references print as null. saveMoney, isDummy, isShowCancelEntrance,
     * commentDetail, commentQuestionList and commentStatus are not included, so they never appear
     * in this output.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("orderId:").append(orderId).append(",");
        builder.append("uid:").append(uid).append(",");
        builder.append("createTime:").append(createTime).append(",");
        builder.append("stopPayTime:").append(stopPayTime).append(",");
        builder.append("status:").append(status).append(",");
        builder.append("dinnerwareNumber:").append(dinnerwareNumber).append(",");
        builder.append("orderPrice:").append(orderPrice).append(",");
        builder.append("deliveryPrice:").append(deliveryPrice).append(",");
        builder.append("realPrice:").append(realPrice).append(",");
        builder.append("coverPrice:").append(coverPrice).append(",");
        builder.append("realPayPrice:").append(realPayPrice).append(",");
        builder.append("payStatus:").append(payStatus).append(",");
        builder.append("payType:").append(payType).append(",");
        builder.append("payTime:").append(payTime).append(",");
        builder.append("transId").append(transId).append(",");
        builder.append("banner:").append(banner).append(",");
        builder.append("shareInfo:").append(shareInfo).append(",");
        builder.append("blockLayer:").append(blockLayer).append(",");
        builder.append("addressInfo:").append(addressInfo).append(",");
        builder.append("skus:").append(skus).append(",");
        builder.append("activityInfo:").append(activityInfo).append(",");
        builder.append("couponInfo:").append(couponInfo).append(",");
        builder.append("remark:").append(remark).append(",");
        builder.append("deliveryId:").append(deliveryId).append(",");
        builder.append("deliveryTime:").append(deliveryTime).append(",");
        builder.append("deliveryType:").append(deliveryType).append(",");
        builder.append("deliveryInfo:").append(deliveryInfo).append(",");
        builder.append("shopInfo:").append(shopInfo).append(",");
        builder.append("statusDesc:").append(statusDesc).append(",");
        builder.append("statusSubDesc:").append(statusSubDesc).append(",");
        builder.append("alert:").append(alert).append(",");
        builder.append("cityId:").append(cityId).append(",");
        builder.append("alerts:").append(alerts).append(",");
        builder.append("riderSessionData:").append(riderSessionData).append(",");
        builder.append("shopSessionData:").append(shopSessionData).append(",");
        // virtualStatus is the final entry, so it is followed directly by the closing brace with
        // no trailing comma.
        builder.append("virtualStatus:").append(virtualStatus);
        builder.append("}");
        return builder.toString();
    }
}
