package com.didi.soda.customer.component.setting.home;

import com.bumptech.glide.Glide;
import com.didi.nova.assembly.serial.SerialTask;
import com.didi.soda.customer.app.AppContextHolder;

class ClearCacheTask extends SerialTask {

    private ClearCacheCallback callback;
    /**
     * Stays true unless clearing throws, so onPostExecute reports failure only when an exception
     * occurred.
     */
    private boolean cacheCleared = true;

    ClearCacheTask(ClearCacheCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void doInBackground() {
        try {
            // Glide rejects disk clearing on the main thread; the queue runs this on its worker. Any exception
            // is reported as a failure.
            Glide.get(AppContextHolder.getAppContext()).clearDiskCache();
        } catch (Exception e) {
            cacheCleared = false;
        }
    }

    @Override
    public void onPostExecute() {
        if (cacheCleared) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    public interface ClearCacheCallback {
        void onSuccess();

        void onFailure();
    }
}
