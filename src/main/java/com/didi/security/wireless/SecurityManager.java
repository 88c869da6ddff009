package com.didi.security.wireless;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.didi.security.gps.GpsDataChecker;

/**
 * Entry point of the security SDK: hands the dispatcher to SecurityController and starts the GPS
 * check on the controller's thread.
 */
public class SecurityManager {
    private static final String TAG = "SecurityManager";
    private static Context context = null;
    private static String appKey = null;

    public static void initialize(Context ctx, String key, ISecurityDispatcher dispatcher) throws DAQException {
        if (ctx == null || dispatcher == null) {
            throw new DAQException("context and dispatcher are required");
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appKey = key;
        SecurityController controller = SecurityController.getInstance(context);
        controller.setDispatcher(dispatcher);
        controller.send(SecurityController.MSG_TYPE_START_LOC_CHECK);
    }

    static String getAppKey() {
        return appKey;
    }

    static void startLocationCheck() {
        if (context == null) {
            return;
        }
        try {
            GpsDataChecker.init((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        } catch (UnsatisfiedLinkError e) {
            // the checker's native library is not in this build
            Log.e(TAG, "gps checker unavailable: " + e.getMessage());
        }
    }
}
