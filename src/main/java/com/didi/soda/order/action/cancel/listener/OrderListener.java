package com.didi.soda.order.action.cancel.listener;

import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;

/**
 * Gets the answer of one order detail request; null when the request failed.
 */
public interface OrderListener {

    void onOrder(OrderDetailInfoEntity entity);
}
