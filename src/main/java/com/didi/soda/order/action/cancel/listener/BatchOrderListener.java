package com.didi.soda.order.action.cancel.listener;

import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;

import java.util.List;

/**
 * Gets the orders whose status changed.
 */
public interface BatchOrderListener {

    void onBatchOrder(List<OrderDetailInfoEntity> data);

    /**
     * Whether this listener wants changes of the given order.
     */
    boolean accepts(OrderDetailInfoEntity data);
}
