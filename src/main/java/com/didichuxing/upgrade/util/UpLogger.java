/*
 * Wraps android.util.Log debug and error output behind one static switch shared by every caller,
 * so setCanLogger affects all later calls in the process.
 */
package com.didichuxing.upgrade.util;

import android.util.Log;

import com.didi.hotpatch.Hack;

/**
 * SDK logger
 */

public class UpLogger {
    /**
     * Starts true, so logging stays on until setCanLogger(false) is called.
     */
    private static boolean canLogger = true;

    public UpLogger() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static void setCanLogger(boolean canLogger){
        UpLogger.canLogger = canLogger;
    }


    public static void d(String TAG,String msg){
        if(canLogger){
            Log.d(TAG,msg);
        }
    }

    public static void e(String TAG,String msg){
        if(canLogger){
            Log.e(TAG,msg);
        }
    }
}
