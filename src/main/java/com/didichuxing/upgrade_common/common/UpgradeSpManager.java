/*
 * Wraps one SharedPreferences file with typed getters and setters for upgrade state, such as when
 * the upgrade dialog was last shown and the IDs of the current upgrade task. Every setter edits a
 * single key and saves it through commitEditor.
 */
package com.didichuxing.upgrade_common.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class UpgradeSpManager {

    //最后一次展示升级弹窗的时间
    public static final String KEY_LAST_SHOW_UPGRADE_DIALOG_TIME = "key_update_interval";

    // 升级参数
    public static final String KEY_SUUID = "key_suuid";
    public static final String KEY_VERSION_ID = "key_version_id";
    public static final String KEY_TASK_ID = "key_task_id";
    public static final String KEY_APP_VERSION = "key_app_version";
    public static final String KEY_UPDATE_TYPE = "key_update_type";

    private SharedPreferences prefs;
    private static UpgradeSpManager instance = null;

    /**
     * Creates the single instance lazily from the application context, so an Activity passed in is
     * not held for the process lifetime.
     */
    public static UpgradeSpManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeSpManager(context.getApplicationContext());
        }
        return instance;
    }

    private UpgradeSpManager(Context context) {
        // For package "com.example.app" the file is "com.example.app_preferences", the name
        // Android uses for an app's default shared preferences. These keys therefore live
        // alongside the host app's default settings.
        String prefsName = context.getPackageName() + "_preferences";
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setInt(String key, int val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, val);
        commitEditor(editor);
    }

    public void setString(String key, String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        commitEditor(editor);
    }

    public void setLong(String key, long val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, val);
        commitEditor(editor);
    }

    /**
     * apply updates memory at once and writes to disk in the background. commit writes
     * synchronously and is kept for API levels below 9, where apply does not exist.
     */
    private void commitEditor(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

}
