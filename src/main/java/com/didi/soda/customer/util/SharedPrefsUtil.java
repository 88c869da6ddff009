/*
 * Reads and writes int and string settings in one private preferences file opened by name through
 * the application context, and every getter and setter looks that file up again.
 */
package com.didi.soda.customer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.soda.customer.app.AppContextHolder;

/**
 * The app's own small settings, kept in one preferences file.
 */
public final class SharedPrefsUtil {

    private static final String PREFS_NAME = "soda_customer_prefs";

    private SharedPrefsUtil() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following getInt sees the new value but a failed disk write is not reported.
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
