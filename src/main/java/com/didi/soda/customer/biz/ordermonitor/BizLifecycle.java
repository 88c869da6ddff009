/*
 * Keeps one polling timer whose only listener fetches the unfinished orders and stores them in the
 * OrderService. The timer runs only while started is true and the user is signed in; start, stop,
 * onLogin and onLogout each check the other condition.
 */
package com.didi.soda.customer.biz.ordermonitor;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.OrderListEntity;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.OrderService;

/**
 * The order poll runs while the main screen is up (start..stop) and the user is signed in: each tick
 * hands the unfinished orders to the OrderService.
 */
public class BizLifecycle {

    private static final BizLifecycle INSTANCE = new BizLifecycle();

    private final OrderPollingTimer timer = new OrderPollingTimer();

    private boolean started;

    private BizLifecycle() {
        timer.addListener(new OrderPollingTimer.TickListener() {
            @Override
            public void onTick() {
                CustomerRpcFactory.getService().getUnfinishedOrders(new RpcCallback<OrderListEntity>() {
                    @Override
                    public void onRpcSuccess(OrderListEntity result, long currentTimeStamp) {
                        ManagerRegistry.getService(OrderService.class).setOrders(result.mOrderDetailEntityList);
                    }

                    // A failure is dropped, so the OrderService keeps the orders it last received.
                    @Override
                    public void onRpcFailure(SFRpcException exception) {
                    }
                });
            }
        });
    }

    public static BizLifecycle getInstance() {
        return INSTANCE;
    }

    public void start() {
        // started is set even when signed out, so a later onLogin can still start the timer.
        started = true;
        if (OneSdkUtil.isLoggedIn()) {
            timer.start();
        }
    }

    public void stop() {
        started = false;
        timer.stop();
    }

    public void onLogin() {
        if (started) {
            timer.start();
        }
    }

    /**
     * started stays true, so signing in again while the main screen is up resumes polling.
     */
    public void onLogout() {
        timer.stop();
    }
}
