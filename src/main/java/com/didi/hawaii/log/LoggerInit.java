package com.didi.hawaii.log;

import android.content.Context;

/**
 * Sets up the navigation log files: their folders and the phone number in their names.
 */
public final class LoggerInit {
    private LoggerInit() {
    }

    /** Folders below external storage, or the app's files folder when none is mounted. */
    public static void initAll(Context context) {
        HWNavLogger.setPaths(context);
    }

    /** Puts both log files in the given folder instead. */
    public static void setPath(String dir) {
        HWNavLogger.setDir(dir);
    }

    public static void setPhoneNumber(String phoneNumber) {
        HWNavLogger.setPhoneNumber(phoneNumber);
    }
}
