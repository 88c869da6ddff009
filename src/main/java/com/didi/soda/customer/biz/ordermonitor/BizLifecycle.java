package com.didi.soda.customer.biz.ordermonitor;

import com.didi.soda.customer.util.OneSdkUtil;

/**
 * The order poll runs while the main screen is up (start..stop) and the user is signed in.
 */
public class BizLifecycle {

    private static final BizLifecycle INSTANCE = new BizLifecycle();

    private final OrderPollingTimer timer = new OrderPollingTimer();

    private boolean started;

    private BizLifecycle() {
    }

    public static BizLifecycle getInstance() {
        return INSTANCE;
    }

    public void start() {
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

    public void onLogout() {
        timer.stop();
    }
}
