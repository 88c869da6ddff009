/*
 * Device ids for the passport calls. init must run first; until then both getters return "". The
 * UUID is made once per install, saved under "suuid" in "one_login_security", and cached in
 * memory.
 */
package com.didi.one.login.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device ids the passport calls send: the android id and a per-install UUID kept in shared
 * preferences.
 */
public class SecurityUtil {
    private static Context context;
    private static String uuid;

    public static void init(Context ctx) {
        // Keeps the application context when there is one, falling back to the given context when
        // getApplicationContext returns null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static String getAndroidID() {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Synchronized, so two first calls cannot each generate and save a different id.
     */
    public static synchronized String getUUID() {
        if (uuid == null && context != null) {
            android.content.SharedPreferences sp = context.getSharedPreferences("one_login_security", Context.MODE_PRIVATE);
            uuid = sp.getString("suuid", null);
            if (uuid == null) {
                // A random 36-character UUID becomes 32 upper-case hex characters once its four
                // dashes are removed.
                uuid = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase();
                sp.edit().putString("suuid", uuid).apply();
            }
        }
        return uuid == null ? "" : uuid;
    }
}
