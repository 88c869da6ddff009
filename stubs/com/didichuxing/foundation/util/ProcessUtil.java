package com.didichuxing.foundation.util;

import android.app.Application;

/**
 * Stand-in for the foundation library's process helper: the package name of the running
 * application, read once from the current ActivityThread.
 */
public final class ProcessUtil {

    private static volatile String packageName;

    private ProcessUtil() {
    }

    public static String getPackageName() {
        if (packageName == null) {
            try {
                Application application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (application != null) {
                    packageName = application.getPackageName();
                }
            } catch (Exception e) {
                return null;
            }
        }
        return packageName;
    }
}
