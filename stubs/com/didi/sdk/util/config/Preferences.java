// Stand-in for the maker's common Android SDK: the app's older settings file, read once to move a session into the login store.
package com.didi.sdk.util.config;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    private static final Preferences instance = new Preferences();
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Preferences getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return context == null ? null : context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        SharedPreferences sp = sp();
        return sp == null ? null : sp.getString(key, null);
    }

    private void set(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public String getToken() { return get("token"); }
    public void setToken(String token) { set("token", token); }
    public String getPsngrId() { return get("psngr_id"); }
    public void setPsngrId(String id) { set("psngr_id", id); }
    public String getPhone() { return get("phone"); }
    public void setPhone(String phone) { set("phone", phone); }
    public String getTToken() { return get("ttoken"); }
    public void setTToken(String token) { set("ttoken", token); }

    public long getTTokenLastTime() {
        SharedPreferences sp = sp();
        return sp == null ? 0 : sp.getLong("ttoken_last_time", 0);
    }

    public void setTTokenLastTime(long time) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putLong("ttoken_last_time", time).apply();
        }
    }
}
