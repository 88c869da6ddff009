/*
 * Drives the PageLayer service from scroll progress, but only while AppContextHolder reports
 * enabled and the listener was built enabled. Each value is compared with the previous one. On a
 * decrease below 0.4 it reloads the layer and may set it visible. On a non-decrease above 0.4 it
 * sets loading and releases the layer. At or below 0.4 without a decrease, it records the layer's
 * isEmpty result, which gates the next decrease.
 */
package com.didi.soda.cart.component.behavior;

import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.PageLayer;

public class TitleBarProgressListener implements ProgressListener {

    private static final double SHOW_THRESHOLD = 0.4;

    private static final String TAG = "TitleBarBehavior";

    /**
     * Starts at 0, so a first call with any non-negative progress counts as not decreasing.
     */
    private float lastProgress = 0;

    private boolean enabled;

    /**
     * Starts true, so the first qualifying decrease sets the layer visible even when isShowing
     * returns false.
     */
    private boolean titleVisible = true;

    public TitleBarProgressListener(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onProgressChanged(float progress) {
        if (AppContextHolder.isEnabled() && enabled) {
            // Read before reload or release can change the layer, and stored into titleVisible
            // only in the non-decreasing branch at or below the threshold.
            boolean currentScrollEnable = ServiceLayer.getService(PageLayer.class).isEmpty();

            if (isProgressDecreasing(progress)) {
                if (progress < SHOW_THRESHOLD) {
                    ServiceLayer.getService(PageLayer.class).reload();
                    boolean globalScrollEnable = ServiceLayer.getService(PageLayer.class).isShowing();
                    if (titleVisible || globalScrollEnable) {
                        Logger2.log(TAG, "titlebar-show");
                        ServiceLayer.getService(PageLayer.class).setVisible(true);
                    }
                }
            } else {
                if (progress > SHOW_THRESHOLD) {
                    Logger2.log(TAG, "titlebar-show");
                    ServiceLayer.getService(PageLayer.class).setLoading(true);
                    ServiceLayer.getService(PageLayer.class).release();
                } else {
                    titleVisible = currentScrollEnable;
                }
            }
            // Updated only while enabled, so calls made while disabled leave the older value to
            // compare against.
            lastProgress = progress;
        }
    }

    /**
     * 进度是否比上一次减小
     */
    private boolean isProgressDecreasing(float progress) {
        // Equal progress counts as not decreasing and takes the show-or-record branch.
        return lastProgress - progress > 0;
    }
}
