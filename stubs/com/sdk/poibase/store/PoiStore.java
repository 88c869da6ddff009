// Stands in for the POI base SDK's key-value store: string values kept in SharedPreferences.
package com.sdk.poibase.store;

import android.content.Context;
import android.content.SharedPreferences;

public class PoiStore {

    private static PoiStore instance;

    private final SharedPreferences preferences;

    private PoiStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("poi_store", Context.MODE_PRIVATE);
    }

    public static synchronized PoiStore getInstance(Context context) {
        if (instance == null) {
            instance = new PoiStore(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putAndSave(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
