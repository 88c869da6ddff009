/*
 * A logger that writes to files. It checks each call's level against the default level from
 * LoggerBinder. Calls that pass become log records queued on the shared LogFileWriter, which
 * writes them later. There are three call shapes. A message with an optional throwable, and a
 * format with arguments, both become a LongLog. An event name with extras becomes a FormatLog. The
 * threshold is read fresh on every call, so a level change applies at once.
 */
package com.didi.sdk.logging.file;

import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.logging.AbstractLogger;
import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.file.log.FormatLog;
import com.didi.sdk.logging.file.log.LongLog;
import com.didi.sdk.logging.impl.LoggerBinder;

import java.util.Date;
import java.util.Map;

public class FileLogger extends AbstractLogger {

    public FileLogger(String name) {
        super(name);
    }

    public FileLogger(Class<?> clazz) {
        super(clazz);
    }

    @Override
    public boolean isTraceEnabled() {
        // Each is…Enabled check compares the fixed level value against the current default level.
        // A level passes when its value is greater than or equal to the threshold.
        return Level.TRACE.level >= LoggerBinder.getInstance().getDefaultLevel().level;
    }

    @Override
    public boolean isDebugEnabled() {
        return Level.DEBUG.level >= LoggerBinder.getInstance().getDefaultLevel().level;
    }

    @Override
    public boolean isInfoEnabled() {
        return Level.INFO.level >= LoggerBinder.getInstance().getDefaultLevel().level;
    }

    @Override
    public boolean isWarnEnabled() {
        return Level.WARN.level >= LoggerBinder.getInstance().getDefaultLevel().level;
    }

    @Override
    public boolean isErrorEnabled() {
        return Level.ERROR.level >= LoggerBinder.getInstance().getDefaultLevel().level;
    }

    @Override
    public void trace(String format, Throwable t) {
        // The throwable overloads all go through logMessage. Only the level differs.
        logMessage(Level.TRACE, format, t);
    }

    @Override
    public void debug(String format, Throwable t) {
        logMessage(Level.DEBUG, format, t);
    }

    @Override
    public void info(String format, Throwable t) {
        logMessage(Level.INFO, format, t);
    }

    @Override
    public void warn(String format, Throwable t) {
        logMessage(Level.WARN, format, t);
    }

    @Override
    public void error(String format, Throwable t) {
        logMessage(Level.ERROR, format, t);
    }

    @Override
    public void trace(String format, Object... arguments) {
        // The argument overloads keep the format and its arguments separate inside the LongLog.
        // The format text itself is queued unformatted.
        logWithArgs(Level.TRACE, format, arguments);
    }

    @Override
    public void debug(String format, Object... arguments) {
        logWithArgs(Level.DEBUG, format, arguments);
    }

    @Override
    public void info(String format, Object... arguments) {
        logWithArgs(Level.INFO, format, arguments);
    }

    @Override
    public void warn(String format, Object... arguments) {
        logWithArgs(Level.WARN, format, arguments);
    }

    @Override
    public void error(String format, Object... arguments) {
        logWithArgs(Level.ERROR, format, arguments);
    }

    @Override
    public void traceEvent(String event, Map<?, ?> extras) {
        // The map overloads send the event name and extras to logEvent unchanged.
        logEvent(Level.TRACE, event, extras);
    }

    @Override
    public void debugEvent(String event, Map<?, ?> extras) {
        logEvent(Level.DEBUG, event, extras);
    }

    @Override
    public void infoEvent(String event, Map<?, ?> extras) {
        logEvent(Level.INFO, event, extras);
    }

    @Override
    public void warnEvent(String event, Map<?, ?> extras) {
        logEvent(Level.WARN, event, extras);
    }

    @Override
    public void errorEvent(String event, Map<?, ?> extras) {
        logEvent(Level.ERROR, event, extras);
    }

    @Override
    public void traceEvent(String event, Object... extras) {
        // The varargs event overloads convert the extras to a map with toMap first. After that
        // they take the same path as the map overloads.
        logEvent(Level.TRACE, event, toMap(extras));
    }

    @Override
    public void debugEvent(String event, Object... extras) {
        logEvent(Level.DEBUG, event, toMap(extras));
    }

    @Override
    public void infoEvent(String event, Object... extras) {
        logEvent(Level.INFO, event, toMap(extras));
    }

    @Override
    public void warnEvent(String event, Object... extras) {
        logEvent(Level.WARN, event, toMap(extras));
    }

    @Override
    public void errorEvent(String event, Object... extras) {
        logEvent(Level.ERROR, event, toMap(extras));
    }

    private void logWithArgs(Level level, String format, Object ... arg) {
        // A null or empty format is dropped silently, as is any level below the threshold. The
        // date and the calling thread's name are captured here. The record therefore shows when
        // and where the call happened, not when the writer handles it.
        if (!TextUtils.isEmpty(format) && level.level >= LoggerBinder.getInstance().getDefaultLevel().level) {
            LongLog log = new LongLog.Builder(level, new Date(), getName(), Thread.currentThread().getName(), this)
                    .msg(format).args(arg).build();

            LogFileWriter.getInstance().enqueue(log);
        }
    }

    private void logMessage(Level level, String msg, Throwable t) {
        if (!TextUtils.isEmpty(msg) && level.level >= LoggerBinder.getInstance().getDefaultLevel().level) {
            if (t != null) {
                // The stack trace is appended after a newline, so the message and its trace form
                // one record.
                msg = msg + '\n' + Log.getStackTraceString(t);
            }
            LongLog log = new LongLog.Builder(level, new Date(), getName(), Thread.currentThread().getName(), this)
                    .msg(msg).build();
            LogFileWriter.getInstance().enqueue(log);
        }
    }

    private void logEvent(Level level, String event, Map<?, ?> extras) {
        // Unlike the message paths, this one checks only the level. An empty event name is still
        // queued.
        if (level.level >= LoggerBinder.getInstance().getDefaultLevel().level) {
            LogFileWriter.getInstance().enqueue(new FormatLog(this, level, event, extras));
        }
    }
}
