/*
 * Remembers, in a private preferences file, whether the departure notification has been loaded:
 * the getter reads the flag, false until it is set, and the setter only ever turns it on, so
 * nothing here resets it.
 */
package com.didi.sdk.map.mapbusiness;

import android.content.Context;

/**
 * Local flags of the map business kept in the app's preferences.
 */
public class LocalModelHelper {

    private static final String PREFS = "didimapbusiness";
    private static final String KEY_DEPART_NOTIFICATION = "has_load_depart_notification";
    private static final LocalModelHelper INSTANCE = new LocalModelHelper();

    public static LocalModelHelper getInstance() {
        return INSTANCE;
    }

    public boolean isHasLoadDepartNotication(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_DEPART_NOTIFICATION, false);
    }

    public void setHasLoadDepartNotication(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_DEPART_NOTIFICATION, true).apply();
    }
}
