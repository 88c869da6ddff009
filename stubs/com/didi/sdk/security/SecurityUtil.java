/*
 * Stand-in for the common SDK's SecurityUtil (com.didi.sdk.security): the device id (Android id) and the SUUID,
 * a random id made on first use and kept in SharedPreferences.
 */
package com.didi.sdk.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class SecurityUtil {

    private static Context appContext;
    private static String suuid;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        if (appContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static synchronized String getSUUID() {
        if (suuid == null && appContext != null) {
            SharedPreferences prefs = appContext.getSharedPreferences("com.didi.sdk.security", Context.MODE_PRIVATE);
            suuid = prefs.getString("suuid", null);
            if (suuid == null) {
                suuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                prefs.edit().putString("suuid", suuid).apply();
            }
        }
        return suuid == null ? "" : suuid;
    }
}
