package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the map SDK's storage: its folders (map data, icons, config, other data) under the
 * app's files folder, and the config version, config file list and GPS report settings kept in
 * shared preferences.
 */
public final class MapStorage {
    private static MapStorage instance;
    private final SharedPreferences prefs;
    private final File root;

    private MapStorage(Context context) {
        prefs = context.getSharedPreferences("map_storage", Context.MODE_PRIVATE);
        root = new File(context.getFilesDir(), "didimap");
    }

    public static synchronized MapStorage getInstance(Context context) {
        if (instance == null) {
            instance = new MapStorage(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    private String dir(String name) {
        File f = new File(root, name);
        f.mkdirs();
        return f.getAbsolutePath() + "/";
    }

    public String getMapDir() {
        return dir("map");
    }

    public String getIconDir() {
        return dir("icon");
    }

    public String getConfigPath() {
        return dir("config");
    }

    public String getDataDir() {
        return dir("data");
    }

    public String getConfigVersion() {
        return prefs.getString("config_version", "");
    }

    public void setConfigVersion(String version) {
        prefs.edit().putString("config_version", version).apply();
    }

    public Set<String> getConfigFileList() {
        return new HashSet<String>(prefs.getStringSet("config_files", new HashSet<String>()));
    }

    public void setConfigFileList(Set<String> files) {
        prefs.edit().putStringSet("config_files", new HashSet<String>(files)).apply();
    }

    public int getOmegaGpsStateInterval() {
        return prefs.getInt("gps_interval", 0);
    }

    public void setOmegaGpsStateInterval(int interval) {
        prefs.edit().putInt("gps_interval", interval).apply();
    }

    public int getOmegaGpsStateSpan() {
        return prefs.getInt("gps_span", 0);
    }

    public void setOmegaGpsStateSpan(int span) {
        prefs.edit().putInt("gps_span", span).apply();
    }
}
