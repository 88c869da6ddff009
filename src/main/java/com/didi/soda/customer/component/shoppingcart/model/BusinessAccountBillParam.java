/*
 * Request payload that names a shop, its order source, goods items, coupons and several integer
 * flags. Gson serializes it, and the SerializedName annotations set the JSON keys for businessId
 * and cid.
 */
package com.didi.soda.customer.component.shoppingcart.model;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.CouponInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BusinessAccountBillParam implements Serializable {

    /**
     * Written to JSON under the key shopId, so the Java name and the wire key differ.
     */
    @SerializedName("shopId")
    public String businessId;

    public String realShopId;

    /**
     * Unless set, orderSource starts at 1 and cid starts as an empty string.
     */
    public int orderSource = 1;

    @SerializedName("cid")
    public String cid = "";

    public List<GoodsItemEntity> items;

    public List<CouponInfoEntity> couponInfo;

    public int riskCode;

    public int businessMode;

    public int isDummy;

    public BusinessAccountBillParam() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two params are equal when they are the same object, or when the other is a
        // BusinessAccountBillParam with the same businessId. No other field is compared.
        return this == o || o instanceof BusinessAccountBillParam && this.businessId.equals(((BusinessAccountBillParam) o).businessId);
    }
}
