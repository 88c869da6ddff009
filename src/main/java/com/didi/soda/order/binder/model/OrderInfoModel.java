/*
 * Turns the order number, creation time and remark of an order detail into display strings for the
 * order info row.
 */
package com.didi.soda.order.binder.model;

import android.content.Context;
import android.text.TextUtils;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.soda.customer.R;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.util.StatusTextUtil;

public class OrderInfoModel implements RecyclerModel {

    /**
     * The pattern gives minute precision, with no seconds and no zone.
     */
    private final String timeFormat = "yyyy-MM-dd HH:mm";
    public String orderId;
    public String createTime;
    public String remark;

    public OrderInfoModel(Context context, OrderDetailInfoEntity entity) {
        // The entity is read without a null check, so both the entity and the context must be
        // non-null.
        orderId = StatusTextUtil.formatOrderId(entity.orderId, 4);
        // createTime is a long, so seconds become milliseconds in 64 bits; 1,600,000,000 s × 1000
        // is beyond int range.
        createTime = StatusTextUtil.formatTime(entity.createTime * 1000, timeFormat);
        // A null or empty remark is replaced by the localized placeholder resource string.
        remark = TextUtils.isEmpty(entity.remark) ?
                context.getResources().getString(R.string.customer_order_remark_empty) :
                entity.remark;
    }

    @Override
    public String toString() {
        return "{" +
                "mOrderId:" + orderId +
                ",mOrderCreateTime:" + createTime +
                ",mExtraInfo:" + remark +
                "}";
    }
}
