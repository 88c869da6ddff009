/*
 * Stand-in for the common SDK's old preferences (com.didi.sdk.util.config.Preferences): the sign-in values an
 * older version kept (token, passenger id, phone, temporary token and its time), in SharedPreferences.
 */
package com.didi.sdk.util.config;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private static final String FILE = "com.didi.sdk.preferences";
    private static final Preferences INSTANCE = new Preferences();

    private SharedPreferences prefs;

    public static Preferences getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return prefs == null ? "" : prefs.getString(key, "");
    }

    private void set(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public String getToken() {
        return get("Token");
    }

    public void setToken(String token) {
        set("Token", token);
    }

    public String getPsngrId() {
        return get("PsngrId");
    }

    public void setPsngrId(String id) {
        set("PsngrId", id);
    }

    public String getPhone() {
        return get("Phone");
    }

    public void setPhone(String phone) {
        set("Phone", phone);
    }

    public String getTToken() {
        return get("TToken");
    }

    public void setTToken(String token) {
        set("TToken", token);
    }

    public long getTTokenLastTime() {
        return prefs == null ? -1L : prefs.getLong("TTokenLastTime", -1L);
    }

    public void setTTokenLastTime(long time) {
        if (prefs != null) {
            prefs.edit().putLong("TTokenLastTime", time).apply();
        }
    }
}
