package com.didi.soda.order.action.cancel;

import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;

/**
 * Carries the order just created from the cart to whoever subscribes.
 */
public class CancelOrderEvent extends Repo<OrderDetailInfoEntity> {

    public void post(OrderDetailInfoEntity order) {
        setValue(order);
    }
}
