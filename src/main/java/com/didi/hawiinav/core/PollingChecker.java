/*
 * Waits on the main thread until the EnlargeContext reports navigating, then calls onReady once.
 * The first check runs after 60 seconds if navigation was already on at construction, otherwise
 * after 10. Later checks repeat every 10 seconds until one succeeds or stop is called.
 */
package com.didi.hawiinav.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 轮询检查器
 *
 * 周期性检查导航状态，就绪后回调
 */
public class PollingChecker {
    private EnlargeContext navigationState;
    private boolean active;
    /**
     * Bound to the main looper, so every check and the onReady call run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ReadyCallback listener;

    public PollingChecker(EnlargeContext navigationState, ReadyCallback listener) {
        this.navigationState = navigationState;
        this.listener = listener;

        this.active = true;
        if (isNavigating()) {
            handler.postDelayed(checkTask, 60000);
        } else {
            handler.postDelayed(checkTask, 10000);
        }
    }

    private boolean isNavigating() {
        return navigationState.isNavigating();
    }

    public boolean isActive() {
        return this.active;
    }

    public void stop() {
        active = false;
        handler.removeCallbacks(checkTask);
    }

    /**
     * Field initializers run before the constructor body, so this task already exists when the
     * constructor posts it.
     */
    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (isNavigating()) {
                PollingChecker.this.active = false;

                if (PollingChecker.this.listener != null) {
                    PollingChecker.this.listener.onReady();
                }
                return;
            }

            PollingChecker.this.handler.postDelayed(PollingChecker.this.checkTask, 10000);
        }
    };

    public static interface ReadyCallback {
        void onReady();
    }
}
