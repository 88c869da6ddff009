/*
 * Builds a directory File for log output, preferring shared external storage and falling back to
 * the app's private directory.
 */
package com.didi.app.nova.foundation.logger;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class NovaLogUtil {

    /**
     * Returns null if anything throws; with storage mounted and favoriteLogDir logs, the path is
     * the external storage root followed by /logs.
     */
    public static File getSpecifiedLogFile(Context ctx, String favoriteLogDir) {
        File favoritLogFile = null;
        try {
            String favoritLogPath = "";
            String logDir = favoriteLogDir;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                favoritLogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + logDir;
            } else {
                favoritLogPath = ctx.getDir(logDir, Context.MODE_PRIVATE).getAbsolutePath();
            }
            favoritLogPath = favoritLogPath + File.separator;
            favoritLogFile = new File(favoritLogPath);
        } catch (Exception e) {
        }
        return favoritLogFile;
    }
}
