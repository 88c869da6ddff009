/*
 * Holds at most one pending flying-badge animation and starts it only when finishAll is called.
 * startAnimation builds a badge and a runnable that attaches and runs it, drops any earlier
 * pending entry through cancelAll, and stores the new pair. finishAll posts the stored runnables
 * to the main thread and clears the map. The end point is a shared field read when the runnable
 * runs, so a later setEndPoint or finishAll point wins.
 */
package com.didi.soda.cart.component.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.MainThread;
import android.view.ViewGroup;

import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.util.MainHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NumChangeAnimator {

    private static final String TAG = "CartChangeNumAnimation";
    private Context context;
    private ViewGroup container;
    private PointF endPoint;
    /**
     * Maps each runnable not yet posted to its badge, so cancelAll can end the badge's move.
     */
    private Map<Runnable, FlyingBadgeView> animations = new ConcurrentHashMap<>();

    public NumChangeAnimator(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    @MainThread
    public void finishAll(PointF endPoint) {
        if (endPoint != null) {
            setEndPoint(endPoint);
        }
        if (!animations.isEmpty()) {
            // 直接执行未被取消的动画
            for (Runnable unFinishedRunnable : animations.keySet()) {
                // Posting runs each pending badge on the main thread after this call returns, so
                // the map is already cleared by then.
                MainHandler.post(unFinishedRunnable);
            }
        }
        animations.clear();
    }

    @MainThread
    public void startAnimation(final PointF start, final PointF end) {
        if (end != null) {
            setEndPoint(end);
        }

        final FlyingBadgeView badge = new FlyingBadgeView(context);
        Runnable startRun = new Runnable() {
            @Override
            public void run() {
                // A null start or end point logs a warning and shows nothing.
                if (start != null && endPoint != null) {
                    badge.setStartPoint(start);
                    badge.setEndPoint(endPoint);
                    badge.attachTo(container);
                    badge.startAnimation();
                } else {
                    Logger2.warn(TAG, "start is null :" + (start == null) + " ｜ end is null :" + (endPoint == null));
                }
            }
        };

        // cancelAll runs before the put, so any earlier pending badge is dropped and only the new
        // one remains.
        cancelAll();
        animations.put(startRun, badge);
    }

    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }

    @MainThread
    public void cancelAll() {
        if (!animations.isEmpty()) {
            for (Runnable runnable : animations.keySet()) {
                FlyingBadgeView badgeView = animations.get(runnable);
                badgeView.cancelAnimation();
                MainHandler.removeCallbacks(runnable);
            }
            animations.clear();
        }
    }
}
