/*
 * Small Android helpers: a density-based dp-to-pixel conversion, a GL ES version query, a
 * main-thread check and an IMEI lookup. appContext is shared static state set by init or lazily by
 * the first getDensity call, and getImei reads it, so one of those must run before getImei.
 */
package com.didi.map.common.asset;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.MapUtil;

public class AndroidUtil {
    public static final int DEFAULT_SIZE = 400;
    private static final int DEFAULT_GL_VERSION = 0x00010001;
    private static Context appContext = null;

    public AndroidUtil() {
        // references Hack for the hot-patch tool; never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            return 0.0f;
        }
        // Rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which truncates to 28. A
        // null context gives 0.
        return (float) ((int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f));
    }

    public static String getImei() {
        return MapUtil.getIMei(appContext);
    }

    public static void init(Context application) {
        appContext = application.getApplicationContext();
    }

    public static float getDensity(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return context.getResources().getDisplayMetrics().density;
    }

    public static boolean isMainThread() {
        Looper looper = Looper.myLooper();
        // A thread without a Looper counts as not the main thread.
        return looper != null && looper == Looper.getMainLooper();
    }

    public static int getGlEsVersion(Context context) {
        ConfigurationInfo info = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor version in the
        // lower 16, so the fallback reads as 1.1.
        return info != null ? info.reqGlEsVersion : DEFAULT_GL_VERSION;
    }
}
