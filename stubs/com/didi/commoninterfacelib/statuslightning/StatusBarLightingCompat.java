/*
 * Stand-in for the common interface library's status bar helper (com.didi.commoninterfacelib.statuslightning):
 * light status bar (dark icons) on a given background colour.
 */
package com.didi.commoninterfacelib.statuslightning;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarLightingCompat {

    public static void setStatusBarBgLightning(Activity activity, boolean lightning) {
        setLightning(activity, lightning);
    }

    public static void setStatusBarBgLightning(Activity activity, boolean lightning, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        setLightning(activity, lightning);
    }

    private static void setLightning(Activity activity, boolean lightning) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightning ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
