/*
 * Measures a View before it is laid out, using its own layout params or WRAP_CONTENT in both
 * directions when it has none. Afterwards the view's measured width and height can be read. An
 * exact pixel size in the layout params is used as a fixed dimension.
 */
package com.didi.soda.customer.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtil2 {

    private ViewUtil2() {

    }

    public static void measureView(View v) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams == null) {
            // This fallback is used only to build the measure specs; it is never set on the view.
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int width = 0;
        int height = 0;

        // EXACTLY is the default and is kept only when the layout params give a concrete size of
        // zero or more.
        int widthSpecMod = View.MeasureSpec.EXACTLY;
        // WRAP_CONTENT and MATCH_PARENT are measured UNSPECIFIED with size 0, letting the view choose. Other values
        // are passed as an exact size.
        if (layoutParams.width < 0) {
            widthSpecMod = View.MeasureSpec.UNSPECIFIED;
        } else {
            width = layoutParams.width;
        }

        int heightSpecMod = View.MeasureSpec.EXACTLY;
        if (layoutParams.height < 0) {
            heightSpecMod = View.MeasureSpec.UNSPECIFIED;
        } else {
            height = layoutParams.height;
        }
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, widthSpecMod);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, heightSpecMod);
        v.measure(widthMeasureSpec, heightMeasureSpec);
    }

}
