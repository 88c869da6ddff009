/*
 * Polls one order on the main thread. start stores the order and posts the tick once. Each tick
 * requests the order detail and reschedules itself after interval ms, and each reply becomes a
 * DriverCollection for the listeners. stop clears running and removes the pending tick, and
 * running is checked both in the tick and in the reply.
 */
package com.didi.soda.customer.biz.sliding;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.map.mapbusiness.carsliding.model.Driver;
import com.didi.sdk.map.mapbusiness.carsliding.model.DriverCollection;
import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinate;
import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinateList;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.DeliveryInfoEntity;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.util.OneSdkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Ticks at the given interval (ms) while started: each tick asks the server for the order and hands the listeners
 * its rider at the position the server reports (no driver while the order has no rider with a position).
 */
public class DriverSlidingManager implements DriverSliding {

    public interface Listener {
        void onDriversUpdated(DriverCollection driverCollection);
    }

    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private OrderDetailInfoEntity orderDetail;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that runs after stop ends here without rescheduling, so the loop cannot keep
            // itself alive.
            if (!running) {
                return;
            }
            if (orderDetail != null) {
                // The order is read on every tick, so an order swapped in by start is polled from
                // the next tick on.
                CustomerRpcFactory.getService().getOrderDetail(OneSdkUtil.getUid(), orderDetail.orderId,
                        new RpcCallback<OrderDetailInfoEntity>() {
                            @Override
                            public void onRpcSuccess(OrderDetailInfoEntity order, long code) {
                                // A reply arriving after stop is dropped, so listeners get no
                                // update once stopped.
                                if (running && order != null) {
                                    handDrivers(order.deliveryInfo);
                                }
                            }
                        });
            }
            // The next tick is scheduled without waiting for the reply, so a slow server can have
            // several requests in flight; with no order, the loop keeps ticking without
            // requesting.
            handler.postDelayed(this, interval);
        }
    };

    public DriverSlidingManager(long interval) {
        this.interval = interval;
    }

    private void handDrivers(DeliveryInfoEntity delivery) {
        DriverCollection drivers = new DriverCollection();
        // A rider needs an id and a position where latitude and longitude are not both 0, e.g. (0,
        // 5) counts but (0, 0) does not.
        if (delivery != null && delivery.riderId != null && (delivery.riderLat != 0 || delivery.riderLng != 0)) {
            VectorCoordinateList positions = new VectorCoordinateList();
            positions.add(new VectorCoordinate(delivery.riderLat, delivery.riderLng, 0, System.currentTimeMillis()));
            Driver driver = new Driver(delivery.riderId);
            driver.setVectorCoordinateList(positions);
            drivers.add(driver);
        }
        // An empty collection is still handed on when there is no rider, so a rider shown earlier
        // can be removed; the copy lets a listener change the list while being called.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onDriversUpdated(drivers);
        }
    }

    @Override
    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Starting again only replaces the order; the ticking goes on at its pace. */
    @Override
    public void start(OrderDetailInfoEntity orderDetail) {
        this.orderDetail = orderDetail;
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    @Override
    public void stop() {
        running = false;
        // Removing the queued tick ends the loop; the flag covers replies still on their way.
        handler.removeCallbacks(tick);
    }
}
