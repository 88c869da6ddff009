/*
 * Wraps the list of orders that Gson reads from the JSON key orders.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListEntity implements IEntity {


    @SerializedName("orders")
    public List<OrderDetailInfoEntity> mOrderDetailEntityList;

    public OrderListEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String toString() {
        // Delegates to the list's toString, which prints each OrderDetailInfoEntity inside
        // brackets; this requires the list to be non-null.
        return mOrderDetailEntityList.toString();
    }
}
