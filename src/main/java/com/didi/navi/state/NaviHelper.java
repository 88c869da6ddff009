/*
 * Holds process-wide navigation state in static fields and converts between degree coordinates and
 * GeoPoint's integer microdegrees. It also bridges NavLog to a caller's ErrorCallback:
 * setNavLogger stores the callback weakly and installs sNavLogger, which forwards each log line to
 * it.
 */
package com.didi.navi.state;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.api.ErrorCallback;
import com.didi.navi.api.NaviController;
import com.didi.util.NavLog;

import java.lang.ref.WeakReference;

public class NaviHelper {
    public static boolean sInitialized = false;
    public static int sNavVersion = 1;

    public static int sDynamicTime;

    public static NaviController.NaviSettings sNaviSettings = null;
    public static boolean sArrivedDestination = false;

    public static WeakReference<ErrorCallback> sNavLoggerRef = null;

    public NaviHelper() {
        // 热补丁引用，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Scales by 1E6 and casts, which truncates toward zero: 39.9087654 becomes 39908765, and any
     * fraction of a microdegree is lost.
     */
    public static GeoPoint toGeoPoint(double lat, double lng) {
        return new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
    }

    /**
     * Null in gives null out; dividing by 1E6 restores degrees, so 39908765 maps back to
     * 39.908765.
     */
    public static LatLng toLatLng(GeoPoint point) {
        return point == null ? null :
                new LatLng(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
    }

    public static String getImei(Context context) {
        return MapUtil.getIMei(context);
    }

    public static NavLog.NavLogger sNavLogger = new NavLog.NavLogger() {
        {
            // 热补丁引用，不会执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onLog(String tag, String msg) {
            // Entries are dropped when no callback is set or it has been collected; each one is
            // sent as code 1 with "tag:msg".
            if (sNavLoggerRef != null && sNavLoggerRef.get() != null) {
                sNavLoggerRef.get().onError(1, tag + ":" + msg);
            }
        }
    };

    public static void setNavLogger(ErrorCallback logger) {
        // Passing null leaves an empty reference, so logs are dropped.
        sNavLoggerRef = new WeakReference<ErrorCallback>(logger);
        NavLog.setLogger(sNavLogger);
    }
}
