/*
 * Static helpers that read, write and remove booleans and strings in the private "payment"
 * preferences file. Each method opens the file on first use and caches the SharedPreferences in a
 * static field. After that, only the Context from that first call is used.
 */
package com.didi.sdk.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public class PaymentSharedPreferencesUtil {
    private static String preferencesName = "payment";// SharedPreferences文件命名
    private static SharedPreferences preferences;

    public static void putBoolean(Context context, String key, boolean value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }
        // commit writes to disk before returning, and its success result is ignored.
        preferences.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }
        // value is the default, returned when the key is absent.
        return preferences.getBoolean(key, value);
    }

    public static void putString(Context context, String key, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }
        preferences.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }
        return preferences.getString(key, value);
    }

    public static void remove(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }
        preferences.edit().remove(key).commit();

    }

}
