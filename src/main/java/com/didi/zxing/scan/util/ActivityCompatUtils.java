/*
 * Decides whether an Activity should be treated as gone: a null activity is not, while a finishing
 * one is, and on API 17 and above a destroyed one also is.
 */
package com.didi.zxing.scan.util;

import android.app.Activity;
import android.os.Build;

import com.didi.hotpatch.Hack;

public class ActivityCompatUtils {
    public ActivityCompatUtils() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static boolean isDestroyed(Activity activity) {
        if (activity == null) return false;
        if (activity.isFinishing()) return true;
        // Activity.isDestroyed exists only from JELLY_BEAN_MR1 on, so on older devices only the
        // isFinishing check above can report true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }
}
