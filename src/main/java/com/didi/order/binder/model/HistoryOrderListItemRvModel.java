/*
 * Copies the fields of one order entity into a flat row model for the order list. The caller sets
 * the finished flag after construction. Equality uses only order id, status and delivery time, so
 * two rows for the same order that differ in price or goods text still compare equal.
 */
package com.didi.order.binder.model;

import android.support.annotation.NonNull;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.soda.customer.rpc.entity.HistoryOrderListItemEntity;

/**
 * 订单列表item
 */
public class HistoryOrderListItemRvModel implements RecyclerModel {
    public String mBusinessIconUrl;
    public String mBusinessName;
    public String mOrderDeliveryTime;
    public int mOrderStatus;
    public String mOrderStatusDesc;
    public String mOrderGoodsDesc;
    public int mOrderGoodsNum;
    public long mOrderPrice;
    public String mOrderId;
    /**
     * Defaults to false; the presenter sets it true only for rows in the completed-orders section.
     */
    public boolean isFinished = false;

    public HistoryOrderListItemRvModel(@NonNull HistoryOrderListItemEntity itemEntity) {
        mBusinessIconUrl = itemEntity.logoImg;
        mBusinessName = itemEntity.shopName;
        mOrderDeliveryTime = itemEntity.setupTime;
        mOrderStatus = itemEntity.orderStatus;
        mOrderStatusDesc = itemEntity.hisStatus;
        mOrderGoodsDesc = itemEntity.itemName;
        mOrderGoodsNum = itemEntity.itemNum;
        mOrderPrice = itemEntity.realPayPrice;
        mOrderId = itemEntity.orderId;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public boolean isFinished() {
        return isFinished;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null ||
                !(obj instanceof HistoryOrderListItemRvModel)) {
            return false;
        }
        HistoryOrderListItemRvModel model = (HistoryOrderListItemRvModel)obj;

        boolean bEqual = false;
        // mOrderId and mOrderDeliveryTime on this object are dereferenced directly, so both must
        // be non-null for this call to return.
        if(mOrderId.equals(model.mOrderId) && mOrderStatus == model.mOrderStatus
                && mOrderDeliveryTime.equals(model.mOrderDeliveryTime)) {
            bEqual = true;
        }

        return bEqual;
    }
}
