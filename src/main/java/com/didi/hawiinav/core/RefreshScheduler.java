/*
 * Debounces refresh requests: each scheduleRefresh cancels any pending run and posts a new one 5
 * seconds out on the main thread. For example, calls at 0 and 3 seconds yield one onRefresh at 8
 * seconds.
 */
package com.didi.hawiinav.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 刷新调度器
 *
 * 基于 Handler 的延迟刷新机制，重复调度时只保留最后一次
 */
public class RefreshScheduler {
    private Callback callback;
    private Handler handler = new Handler(Looper.getMainLooper());

    public RefreshScheduler(Callback callback) {
        this.callback = callback;
    }

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onRefresh();
            }
        }
    };

    public void scheduleRefresh() {
        handler.removeCallbacks(refreshTask);

        handler.postDelayed(refreshTask, 5000);
    }

    public interface Callback {
        void onRefresh();
    }
}
