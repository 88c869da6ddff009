/*
 * Empties Glide's on-disk image cache in onWorkThread, then reports the result to a
 * ClearCacheCallback in onMainThread. The cacheCleared flag carries the outcome from the first
 * step to the second. The flag starts true and is only ever set false.
 */
package com.didi.soda.customer.component.setting.home;

import com.bumptech.glide.Glide;
import com.didi.nova.assembly.serial.SerialTask;
import com.didi.soda.customer.app.AppContextHolder;

class ClearCacheTask extends SerialTask {

    private ClearCacheCallback callback;
    /**
     * Stays true unless clearing throws, so onMainThread reports failure only when an exception
     * occurred.
     */
    private boolean cacheCleared = true;

    ClearCacheTask(ClearCacheCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onWorkThread() {
        try {
            // Glide only allows clearDiskCache off the main thread, which is why the call sits in
            // the worker step.
            Glide.get(AppContextHolder.getAppContext()).clearDiskCache();
        } catch (Exception e) {
            cacheCleared = false;
        }
    }

    @Override
    public void onMainThread() {
        if (cacheCleared) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    /**
     * For each run of the task, onMainThread calls exactly one of these methods.
     */
    public interface ClearCacheCallback {
        void onSuccess();

        void onFailure();
    }
}
