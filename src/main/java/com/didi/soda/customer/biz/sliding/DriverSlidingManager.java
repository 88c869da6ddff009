package com.didi.soda.customer.biz.sliding;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.map.mapbusiness.carsliding.model.Driver;
import com.didi.sdk.map.mapbusiness.carsliding.model.DriverCollection;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Ticks at the given interval (ms) while started and hands the listeners the riders of the
 * order: one driver per rider id of the order's delivery, with the positions known for it. The
 * order detail carries no rider position, so the drivers come without coordinates and the map
 * shows none until positions are known.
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
            if (!running) {
                return;
            }
            DriverCollection drivers = new DriverCollection();
            if (orderDetail != null && orderDetail.deliveryInfo != null && orderDetail.deliveryInfo.riderId != null) {
                drivers.add(new Driver(orderDetail.deliveryInfo.riderId));
            }
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onDriversUpdated(drivers);
            }
            handler.postDelayed(this, interval);
        }
    };

    public DriverSlidingManager(long interval) {
        this.interval = interval;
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
        handler.removeCallbacks(tick);
    }
}
