/*
 * Declares a touch point, touch mode, touch flags and show/hide operations that an implementing
 * view holder provides.
 */
package com.didi.soda.cart.component.binder;

import android.graphics.PointF;

public interface TouchController {
    PointF getTouchPoint();

    void setTouchX(float f);

    void setTouchY(float f);

    void setTouchMode(int i);

    void setTouchFlags(int i);

    int getTouchMode();

    void showTouch();

    void hideTouch();
}
