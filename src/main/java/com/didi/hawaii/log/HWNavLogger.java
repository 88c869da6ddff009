/*
 * Sends every log line to two file loggers and uploads finished log files in the background. The
 * main logger carries a policy that deletes its file once it grows past 5 MB. The Hawaii logger's
 * name has a yyyyMMdd date placeholder. setPaths or setDir must run before uploadLog does
 * anything, because logDir starts null. uploadLog lists logDir and passes each matching file to
 * LogUploader on BackgroundExecutor.
 */
package com.didi.hawaii.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.OutputStream;

public final class HWNavLogger {
    private HWNavLogger() {}
    /**
     * Placeholders in the name template are filled in by HWLogger.
     */
    private static final HWLogger mainLogger = new HWLogger("{phonenumber}_{hawaii}log.txt",
            new SizeLimitPolicy());
    private static final HWLogger hawaiiLogger = new HWLogger("{phonenumber}_{hawaii}hawaiilog_{date:yyyyMMdd}.txt");
    /**
     * Stays null until setPaths or setDir sets it, and while null uploadLog returns at once.
     */
    private static String logDir = null;

    static void setPaths(Context ctx) {
        String mainPath = null;
        String hawaiiPath = null;
        // External storage is used when mounted, else the app's internal files directory. logDir
        // equals mainPath, so uploads scan only the main log directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            logDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + PathConstants.MAIN_LOG_DIR;
            mainPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + PathConstants.MAIN_LOG_DIR;
            hawaiiPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + PathConstants.HAWAII_LOG_DIR;
        } else {
            logDir = ctx.getFilesDir().getAbsolutePath()
                    + PathConstants.MAIN_LOG_DIR;
            mainPath = ctx.getFilesDir().getAbsolutePath()
                    + PathConstants.MAIN_LOG_DIR;
            hawaiiPath = ctx.getFilesDir().getAbsolutePath()
                    + PathConstants.HAWAII_LOG_DIR;
        }

        mainLogger.setPath(mainPath);
        hawaiiLogger.setPath(hawaiiPath);
    }


    /**
     * Unlike setPaths, both loggers share one directory here.
     */
    static void setDir(String dir) {
        logDir = dir;
        mainLogger.setPath(dir);
        hawaiiLogger.setPath(dir);
    }

    static void setPhoneNumber(String phoneNumber) {
        // A null or empty number is ignored, so the one set before stays in use.
        if (!TextUtils.isEmpty(phoneNumber)) {
            mainLogger.setPhoneNumber(phoneNumber);
            hawaiiLogger.setPhoneNumber(phoneNumber);
        }
    }

    static void log(String ctx) {
        mainLogger.log(ctx);
        hawaiiLogger.log(ctx);
    }

    public static void uploadLog() {

        if (logDir != null) {
            final File dir = new File(logDir);
            if (dir != null) {
                if (dir.exists()) {
                    File[] listed = dir.listFiles();
                    // An empty or unreadable directory schedules no task at all.
                    if (listed != null && listed.length != 0) {
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The listing is read again on the worker thread; if it
                                    // returns null, the loop throws and the catch below logs the
                                    // stack trace.
                                    File[] files = dir.listFiles();
                                    for (int i = 0; i < files.length; i++) {
                                        // The test runs on the absolute path, so "log" or
                                        // "encrypt" in a directory name counts too: every file
                                        // under a directory containing "encrypt" is skipped.
                                        if (files[i].isFile()
                                                && files[i].getAbsolutePath().contains("log")
                                                && files[i].getAbsolutePath().contains("encrypt") == false) {
                                            LogUploader.upload(files[i]);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private static class SizeLimitPolicy implements HWLogger.LogFileListener {

        @Override
        public void cleanOversized(File file) {
            if(file != null) {
                if(file.getAbsolutePath().contains(PathConstants.MAIN_LOG_DIR)) {
                    // 5 * 1024 * 1024 = 5,242,880 bytes; a file of that size or less is kept, and
                    // only files on a path containing MAIN_LOG_DIR are checked.
                    if (file.length() > 5 * 1024 * 1024) {
                        file.delete();
                    }
                }
            }
        }

        @Override
        public boolean writeHeader(OutputStream outputStream, String targetErrPath) {
            // Writes nothing to the stream and returns false.
            return false;
        }
    }
}
