/*
 * Per-shop cart detail for tracking: ids, ETA, price and reduction amounts, and a cue text, mapped
 * to snake_case JSON keys and turned into a JSON string by toJson through GsonUtil.
 */
package com.didi.soda.customer.tracker.model;

import com.didi.soda.customer.rpc.entity.IEntity;
import com.didi.soda.customer.util.GsonUtil;
import com.google.gson.annotations.SerializedName;

/**
 * @Description 购物车门店层级详细信息
 * shop_id": "36652828",
 * "cid": "170173",
 * "delivery_price": 300,
 * "realpay_price": 2630,
 * "box_price": 0,
 * "act_reduce": 0,
 * "coupon_reduce": 0,
 * "cue": "",
 * "eta": 0
 */
public class CartShopDetailModel implements IEntity {

    @SerializedName("shop_id")
    public String shopId;

    @SerializedName("cid")
    public String cid;

    /**
     * eta and couponReduce are long while the other amounts are int, so only these two can hold
     * values beyond the int range.
     */
    @SerializedName("eta")
    public long eta;

    @SerializedName("delivery_price")
    public int deliveryPrice;

    @SerializedName("realpay_price")
    public int realpayPrice;

    @SerializedName("box_price")
    public int boxPrice;

    @SerializedName("act_reduce")
    public int actReduce;

    @SerializedName("coupon_reduce")
    public long couponReduce;

    @SerializedName("cue")
    public String cue;

    @SerializedName("item_price")
    public int itemPrice;

    public String toJson() {
        return GsonUtil.toJson(this);
    }

}
