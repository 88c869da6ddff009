/*
 * Stores incoming state values and checks a change to 1 against the StateProvider. If the previous
 * value was 2, polling starts after 40 seconds; otherwise the provider is asked at once and then
 * every second until it also reports 1. At that point the time is recorded.
 */
package com.didi.hawiinav.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 状态去抖动器
 *
 * 防止状态频繁切换，通过轮询 + 延迟确认机制确保状态变更稳定
 */
public class StateDebouncer {
    private StateProvider stateProvider;
    private int state = 0;
    private long lastChangedTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());

    public StateDebouncer(StateProvider callback) {
        this.stateProvider = callback;
    }

    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (stateProvider == null)
                return;

            int s = stateProvider.getCurrentState();
            if (s != 1) {
                handler.postDelayed(pollTask, 1000);
                return;
            }

            lastChangedTime = System.currentTimeMillis();
        }
    };

    public void setState(int provider) {
        long time = System.currentTimeMillis();
        // 1000000000/1000 is 1,000,000 ms, about 16.7 minutes. Within that window after a recorded
        // time, setState calls are dropped entirely, including their state update. lastChangedTime
        // starts at 0, so early calls pass.
        if (time - lastChangedTime < 1000000000/1000) {
            return;
        }

        if (provider == 1) {
            if (state != provider) {
                if (state == 2) {
                    handler.postDelayed(pollTask, 40 * 1000);
                } else {
                    int s = stateProvider.getCurrentState();
                    if (s != 1) {
                        handler.postDelayed(pollTask, 1000);
                    } else {
                        lastChangedTime = System.currentTimeMillis();
                    }
                }
            }
        } else {
            // Any value other than 1 cancels a pending check.
            handler.removeCallbacks(pollTask);
        }

        state = provider;

    }

    public static interface StateProvider {
        public int getCurrentState();
    }
}
