/*
 * Converts screen sizes to pixels for this device: the status bar height is read from a platform
 * resource found by reflection, and dp values are scaled by the display density.
 */
package com.didi.hawiinav.common;

import android.content.Context;

import java.lang.reflect.Field;

public class DisplayUtils2 {


    public static int getStatusBarHeight(Context context){
        // Stays -1 when any step of the reflective lookup throws.
        int result = -1;
        try {
            Class c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    public static int dpToPx(Context context,float dp) {
        // Without a context the dp value comes back unscaled, only truncated to int.
        if(context==null){
            return (int)dp;
        }
        // Example: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which the cast turns into 26
        // px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f); // add 0.5f to round to the nearest pixel
    }

}
