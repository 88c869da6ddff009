/*
 * Keeps at most one unfinished upload task, stored as JSON under a single key in a private
 * SharedPreferences file. Save, clean and restore are synchronized on the class, so they never
 * interleave.
 */
package com.didi.sdk.logging.file.catchlog;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.sdk.logging.file.BamaiLog;
import com.google.gson.Gson;

public class UnSuccessTaskSaver {

    private static final String prefName = "tasksaver_name";
    private static final String taskKey = "task_key";

    public UnSuccessTaskSaver() {
    }

    /**
     * Null or illegal entities are ignored, and any stored task stays in place. Otherwise the
     * whole file is cleared before writing, so the newest task replaces the old one. commit writes
     * synchronously.
     */
    public static synchronized void saveTask(UploadTaskEntity entity) {

        if (entity != null && entity.isLegal()) {
            Application application = SwarmHelper.getApplication();
            Context context = application.getApplicationContext();
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // clear pre task, only keep one
                editor.clear();

                Gson gson = new Gson();
                String entityStr = gson.toJson(entity);
                BamaiLog.d("save unsuccess task, task = " + entityStr);
                editor.putString(taskKey, entityStr);
                editor.commit();
            }
        }
    }

    /**
     * Clears every key in this preferences file, not only the task key.
     */
    public static synchronized void cleanTask() {
        Application application = SwarmHelper.getApplication();
        Context context = application.getApplicationContext();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Returns null when nothing is stored, when Gson yields null, or when the decoded task fails
     * isLegal. An illegal stored value is left in preferences. Malformed JSON is not caught here.
     */
    public static synchronized UploadTaskEntity restoreTask() {
        Application application = SwarmHelper.getApplication();
        Context context = application.getApplicationContext();
        UploadTaskEntity entity = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            String entityStr = sp.getString(taskKey, "");
            BamaiLog.d("restore task = " + entityStr);
            if (!TextUtils.isEmpty(entityStr)) {
                Gson gson = new Gson();
                entity = gson.fromJson(entityStr, UploadTaskEntity.class);
                if (entity != null) {
                    if (!entity.isLegal()) {
                        // task is not legal, ignore
                        entity = null;
                    }
                }
            }
        }

        return entity;
    }
}
