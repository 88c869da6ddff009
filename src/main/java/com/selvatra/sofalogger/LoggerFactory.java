/*
 * Static entry point that builds and holds the process-wide DualLogger and its config. initLogger
 * must run first with a non-null directory: it creates the config, picks sinks, triggers the first
 * file reset and starts a background cleanup of the directory. Until then getInstance returns null
 * and setPhoneNum, resetTrip and uploadLoggers do nothing. Later setters change the config and
 * call update, which moves file output to a new file.
 */
package com.selvatra.sofalogger;

import com.selvatra.sofalogger.biz.AndroidLogger2;
import com.selvatra.sofalogger.biz.FileLogger;
import com.selvatra.sofalogger.biz.ILogger;
import com.selvatra.sofalogger.tools.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public abstract class LoggerFactory {

    private static DualLogger dispatcher;
    private static LoggerConfig2 config;

    private static boolean initialized = false;

    public LoggerFactory() {
    }

    public static File getLogFileDir() {
        return config == null ? null : config.getLogDir();
    }

    /**
     * The flag ends up only in the Android position: createDefault stores it in the file slot, and
     * the file argument passed on is the default's Android flag, which is always true, so file
     * output is always on.
     */
    public static void initLogger(boolean androidEnabled, final String phone_num, final File parentDir) {
        LoggerConfig2 defConfig = LoggerConfig2.createDefault(androidEnabled);
        initLogger(defConfig.isAndroidEnabled(), androidEnabled, defConfig.isLogback(), defConfig.isDiDiRule(), phone_num, parentDir);
    }

    public static void initLogger(boolean fileEnabled, boolean androidEnabled, boolean logback, boolean didiRule, final String phone_num, final File parentDir) {
        // A null directory leaves everything, including any earlier state, untouched.
        if (parentDir != null) {
            config = LoggerConfig2.createWithFlags(androidEnabled, fileEnabled, logback, didiRule);
            config.setLogDir(parentDir);
            config.setPhoneNum(phone_num);

            AndroidLogger2 androidLogger = androidEnabled ? new AndroidLogger2() : null;
            FileLogger fileLogger = fileEnabled ? new FileLogger(logback, didiRule) : null;
            dispatcher = new DualLogger(androidLogger, fileLogger);

            // Must follow the dispatcher assignment: this is what makes DualLogger call resetFile,
            // and without it the file sink has no file and drops every message.
            resetTrip(null);

            // Cleanup runs off the calling thread, so initLogger returns before the directory is
            // processed.
            Thread clearThread = new Thread() {
                @Override
                public void run() {
                    FileUtil.deleteRetentionFile(parentDir);
                }
            };
            clearThread.start();

            initialized = true;
        }

    }

    public static void setPhoneNum(String phone_num) {
        if (dispatcher != null && config != null) {
            config.setPhoneNum(phone_num);
            dispatcher.update(config);
        }
    }

    @Deprecated
    public static void resetTrip(String trip_id) {
        if (dispatcher != null && config != null) {
            config.setTripId(trip_id);
            dispatcher.update(config);
        }
    }

    public static ILogger getInstance() {
        return dispatcher;
    }

    /**
     * Zipping and the listener call happen on a new thread; on IOException the listener still gets
     * called, with an empty list.
     */
    public static void uploadLoggers(final String phone_num, final String trip_id, final UpLoadFileTools listener) {
        if (config != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> list = FileUtil.generateTripLogsZipFile(config.getLogDir(), phone_num, trip_id);
                        if (listener != null) {
                            listener.upLoadFile(list);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.upLoadFile(Collections.<String>emptyList());
                        }
                    }
                }
            }).start();
        }

    }

    public interface UpLoadFileTools {
        void upLoadFile(List<String> filelist);
    }

}
