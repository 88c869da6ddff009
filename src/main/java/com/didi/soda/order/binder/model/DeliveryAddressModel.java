/*
 * Builds a list-row model for the delivery section of an order detail, taking the address text,
 * phone and delivery type from the entity's address info.
 */
package com.didi.soda.order.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;

public class DeliveryAddressModel implements RecyclerModel {
    public String deliveryAddress; // 收货地址
    public String userPhone; // 用户手机号
    public int deliveryType; // 配送方式

    public DeliveryAddressModel(OrderDetailInfoEntity entity) {
        // A null entity or null address info leaves every field at its default: null strings and a
        // deliveryType of 0.
        if (entity != null && entity.addressInfo != null) {
            deliveryAddress = entity.addressInfo.poiDisplayName + " " + entity.addressInfo.houseNumber;
            userPhone = entity.addressInfo.phone;
            deliveryType = entity.deliveryType;
        }
    }

    @Override
    public String toString() {
        return "{" +
                "mDeliveryAddress:" + deliveryAddress +
                ",mUserPhone:" + userPhone +
                "}";
    }
}
