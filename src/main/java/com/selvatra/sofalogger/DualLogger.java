/*
 * Sends every tagged log call to up to two sinks, the Android log and a file writer, either of
 * which may be null to switch it off. The factory builds it once and calls update whenever the
 * phone number or trip changes. update points the file writer at a new file named from the config,
 * and until that first call the file writer drops messages. Level methods try Android first, then
 * the file.
 */
package com.selvatra.sofalogger;

import com.selvatra.sofalogger.biz.AndroidLogger2;
import com.selvatra.sofalogger.biz.FileLogger;
import com.selvatra.sofalogger.biz.ILogger;
import com.selvatra.sofalogger.tools.TimeUtil;

import java.io.File;

class DualLogger implements ILogger {

    /**
     * Android sink held as the interface; null when Android output was not requested.
     */
    private ILogger android;
    /**
     * Kept as the concrete type because update needs resetFile, which the interface lacks.
     */
    private FileLogger fileLogger;

    private boolean androidEnabled;


    DualLogger(AndroidLogger2 androidLogger, FileLogger fileLogger) {
        android = androidLogger;
        this.fileLogger = fileLogger;
    }

    /**
     * Does nothing without a file sink. Otherwise it builds the path as logDir plus fileName, and
     * resetFile discards anything still queued for the old file.
     */
    public void update(LoggerConfig2 config) {
        if (fileLogger != null) {
            androidEnabled = config.isAndroidEnabled();
            File file = new File(config.getLogDir(), fileName(config));
            fileLogger.resetFile(file);
        }
    }


    @Override
    public void trace(String tag, String msg, Throwable throwable) {
        // Android output comes first, so an exception thrown there keeps the message from reaching
        // the file.
        if (android != null) {
            android.trace(tag, msg, throwable);
        }
        if (fileLogger != null) {
            fileLogger.trace(tag, msg, throwable);
        }
    }

    @Override
    public void trace(String tag, String format, Object... args) {
        if (android != null) {
            android.trace(tag, format, args);
        }
        if (fileLogger != null) {
            fileLogger.trace(tag, format, args);
        }
    }

    @Override
    public void debug(String tag, String msg, Throwable throwable) {
        if (android != null) {
            android.debug(tag, msg, throwable);
        }
        if (fileLogger != null) {
            fileLogger.debug(tag, msg, throwable);
        }
    }

    @Override
    public void debug(String tag, String format, Object... args) {
        if (android != null) {
            android.debug(tag, format, args);
        }
        if (fileLogger != null) {
            fileLogger.debug(tag, format, args);
        }
    }

    @Override
    public void info(String tag, String msg, Throwable throwable) {
        if (android != null) {
            android.info(tag, msg, throwable);
        }
        if (fileLogger != null) {
            fileLogger.info(tag, msg, throwable);
        }
    }

    @Override
    public void info(String tag, String format, Object... args) {
        if (android != null) {
            android.info(tag, format, args);
        }
        if (fileLogger != null) {
            fileLogger.info(tag, format, args);
        }
    }

    @Override
    public void warn(String tag, String msg, Throwable throwable) {
        if (android != null) {
            android.warn(tag, msg, throwable);
        }
        if (fileLogger != null) {
            fileLogger.warn(tag, msg, throwable);
        }
    }

    @Override
    public void warn(String tag, String format, Object... args) {
        if (android != null) {
            android.warn(tag, format, args);
        }
        if (fileLogger != null) {
            fileLogger.warn(tag, format, args);
        }
    }

    @Override
    public void error(String tag, String msg, Throwable throwable) {
        if (android != null) {
            android.error(tag, msg, throwable);
        }
        if (fileLogger != null) {
            fileLogger.error(tag, msg, throwable);
        }
    }

    @Override
    public void error(String tag, String format, Object... args) {
        if (android != null) {
            android.error(tag, format, args);
        }
        if (fileLogger != null) {
            fileLogger.error(tag, format, args);
        }
    }

    /**
     * Joins an optional "logback-" prefix, the phone number and the date from TimeUtil.getDateEN:
     * with logback on and phone 11000000000 the name is "logback-11000000000-" followed by the
     * date and ".txt". getPhoneNum supplies its default when no number is set.
     */
    private static String fileName(LoggerConfig2 config) {
        return String.format("%s%s-%s.txt", config.isLogback() ? "logback-" : "", config.getPhoneNum(), TimeUtil.getDateEN());
    }
}
