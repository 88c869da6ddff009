/*
 * Shares one application Context and one MapHolder across the process through static fields that
 * are set and read without checks. clear resets both to null, and the getters then return null
 * until the setters run again. getDefaultFlag and isEnabled return fixed values, 0 and false.
 */
package com.didi.soda.customer.app;

import android.content.Context;

import com.didi.hotpatch.Hack;

/**
 * app全局context
 */
public class AppContextHolder {

    private static Context appContext;
    /**
     * Set by setMapHolder, which stores whatever instance is passed, null included.
     */
    private static MapHolder mapHolder;

    public AppContextHolder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static MapHolder getMapHolder() {
        return mapHolder;
    }

    public static void setMapHolder(MapHolder mapHolder) {
        AppContextHolder.mapHolder = mapHolder;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        AppContextHolder.appContext = appContext;
    }

    public static void clear() {
        appContext = null;
        mapHolder = null;
    }

    public static void setScale(float scale) {
    }

    public static int getDefaultFlag() {
        return 0;
    }

    public static boolean isEnabled() {
        return false;
    }
}
