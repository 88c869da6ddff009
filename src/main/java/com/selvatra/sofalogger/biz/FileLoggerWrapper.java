/*
 * Adapts the tag-less Logger interface onto a FileLogger by supplying a fixed tag with every call.
 * The target can be swapped or set to null through setFileLogger; while it is null every call is
 * dropped, and otherwise each level method forwards to the same level on the FileLogger.
 */
package com.selvatra.sofalogger.biz;

@Deprecated
public class FileLoggerWrapper implements Logger {

    /**
     * Passed as the tag on every forwarded call.
     */
    private String tag;
    private FileLogger fileLogger;

    public FileLoggerWrapper(String tag, FileLogger fileLogger) {
        this.tag = tag;
        this.fileLogger = fileLogger;
    }

    /**
     * Calls made after the swap go to the new logger; entries already queued in the old one stay
     * with it.
     */
    public void setFileLogger(FileLogger logger) {
        this.fileLogger = logger;
    }

    /**
     * Entries only join the FileLogger's queue, so this returns before anything is written.
     */
    @Override
    public void trace(String msg, Throwable t) {
        if (fileLogger != null) {
            fileLogger.trace(tag, msg, t);
        }
    }

    @Override
    public void trace(String format, Object... arguments) {
        if (fileLogger != null) {
            fileLogger.trace(tag, format, arguments);
        }
    }

    @Override
    public void debug(String msg, Throwable t) {
        if (fileLogger != null) {
            fileLogger.debug(tag, msg, t);
        }
    }

    @Override
    public void debug(String format, Object... arguments) {
        if (fileLogger != null) {
            fileLogger.debug(tag, format, arguments);
        }
    }

    @Override
    public void info(String msg, Throwable t) {
        if (fileLogger != null) {
            fileLogger.info(tag, msg, t);
        }
    }

    @Override
    public void info(String format, Object... arguments) {
        if (fileLogger != null) {
            fileLogger.info(tag, format, arguments);
        }
    }

    @Override
    public void warn(String msg, Throwable t) {
        if (fileLogger != null) {
            fileLogger.warn(tag, msg, t);
        }
    }

    @Override
    public void warn(String format, Object... arguments) {
        if (fileLogger != null) {
            fileLogger.warn(tag, format, arguments);
        }
    }

    @Override
    public void error(String msg, Throwable t) {
        if (fileLogger != null) {
            fileLogger.error(tag, msg, t);
        }
    }

    @Override
    public void error(String format, Object... arguments) {
        if (fileLogger != null) {
            fileLogger.error(tag, format, arguments);
        }
    }
}
