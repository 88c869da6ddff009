/*
 * Static boolean and string accessors over one SharedPreferences file named payment, opened in
 * private mode and shared by every method.
 */
package com.didi.payment.paymethod.feature.china.sign.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PaymentSharedPreferencesUtil {
    private static String preferencesName = "payment";
    /**
     * Cached on first use from whichever context is passed in; later calls ignore their context
     * argument and reuse this instance.
     */
    private static SharedPreferences preferences;

    /**
     * Put boolean to SP
     */
    public static void putBoolean(Context context, String key, boolean value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesName, Context
                    .MODE_PRIVATE);
        }
        // commit writes synchronously and blocks the calling thread until the value is stored; its
        // boolean result is ignored here and in the other writers.
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Get boolean from SP
     */
    public static boolean getBoolean(Context context, String key, boolean defaultBoolean) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesName, Context
                    .MODE_PRIVATE);
        }
        return preferences.getBoolean(key, defaultBoolean);
    }

    public static void putString(Context context, String key, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesName, Context
                    .MODE_PRIVATE);
        }

        preferences.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultStr) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesName, Context
                    .MODE_PRIVATE);
        }
        return preferences.getString(key, defaultStr);
    }

    public static void remove(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesName,
                    Context.MODE_PRIVATE);
        }
        preferences.edit().remove(key).commit();
    }
}
