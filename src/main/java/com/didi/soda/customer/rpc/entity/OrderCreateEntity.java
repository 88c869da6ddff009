/*
 * Holds the identifiers returned after an order is created: the order, shop, user and address ids
 * plus a transaction id.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class OrderCreateEntity implements IEntity {

    /**
     * 订单号
     */
    public String orderId;

    /**
     * 商户
     */
    @SerializedName("shopId")
    public String businessId;

    /**
     * 用户
     */
    public String uid;

    /**
     * 地址
     */
    public String addressID;

    /**
     * 订单的唯一ID
     */
    public String transId;

    public OrderCreateEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

}
