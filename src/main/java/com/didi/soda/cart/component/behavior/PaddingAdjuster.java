/*
 * Scales a view's left and right padding with scroll progress, from 0 up to 10 dp. Near either end
 * the padding snaps to the limit. In between, it changes only when the new value differs from the
 * current one by at least a tolerance based on screen density, so small moves skip setPadding.
 */
package com.didi.soda.cart.component.behavior;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.didi.app.nova.support.util.DisplayUtils;

public class PaddingAdjuster implements ProgressListener {

    private View paddingView;
    private Context context;

    private float density;

    private final int paddingPx;

    public PaddingAdjuster(Context context, View view) {
        this.context = context;

        paddingPx = DisplayUtils.dip2px(context, 10);

        paddingView = view;

        // If the WindowManager lookup returns null, density stays 0 and onProgressChanged falls
        // back to a tolerance of 1.
        initDensity();
    }

    private void initDensity() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            density = dm.density;
        }
    }

    @Override
    public void onProgressChanged(float progress) {
        if (paddingView != null) {
            int currentPadding = paddingView.getPaddingLeft();
            // Tolerance in pixels is 1 below density 2, else half the density, so density 3 gives
            // 1.5.
            float density = this.density < 2 ? 1 : this.density / 2;
            int newPadding = computePadding(progress, 0.05f, 0, currentPadding, paddingPx, density);
            if (newPadding != currentPadding) {
                paddingView.setPadding(newPadding, 0, newPadding, 0);
            }
        }
    }

    /**
     * 根据进度，计算padding值
     *
     * @param progress 进度
     * @param per      两端的进度阈值
     * @param min      最小值
     * @param current  当前值
     * @param max      最大值
     * @param bound    允许误差
     */
    private int computePadding(float progress, @FloatRange(from = 0, to = 1) float per, int min, int current, int max, float bound) {
        // With per 0.05, progress at or above 0.95 returns max, and at or below 0.05 returns min.
        if (progress >= 1 - per || progress <= per) {
            return progress >= 1 - per ? max : min;
        } else {
            // Linear scale divided by 1 - 2 * per: with max 30 (10 dp at density 3), progress 0.5
            // gives 0.5 * 30 / 0.9, about 16.7, cast down to 16.
            float value = progress * max / (1 - 2 * per);
            // Returning current when the change is within bound makes onProgressChanged see no
            // difference and leave the padding as it is.
            return Math.abs(current - value) >= bound ? (int) value : current;
        }
    }
}
