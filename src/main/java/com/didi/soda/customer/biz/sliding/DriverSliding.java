package com.didi.soda.customer.biz.sliding;

import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;

/**
 * Follows the riders of an order in delivery and hands their positions to listeners.
 */
public interface DriverSliding {

    void addListener(DriverSlidingManager.Listener listener);

    void removeListener(DriverSlidingManager.Listener listener);

    void start(OrderDetailInfoEntity orderDetail);

    void stop();
}
