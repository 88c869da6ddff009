/*
 * Sends the plain log calls to the BaMai ILogger with this instance's tag as first argument.
 * Construction starts the library if it is not running yet, and the ILogger is fetched lazily, so
 * a logger built before startup succeeds can still log once it does. Calls made while no ILogger
 * is available are dropped; event methods and level checks stay as inherited no-ops.
 */
package com.didi.app.nova.foundation.logger;

import com.selvatra.sofalogger.biz.ILogger;

final class TaggedLogger extends NoOpLogger {

    /**
     * The name given to LoggerCache, passed with each message.
     */
    private String tag;
    private ILogger logger;

    TaggedLogger(String tag) {
        // Runs before the tag is set; initLogger returns early when already running or when no
        // configuration exists.
        ensureInitialized();
        this.tag = tag;
    }

    /**
     * Caches the first non-null instance; a null result is retried on the next call.
     */
    private ILogger getLogger() {
        if (logger == null) {
            logger = BaMaiSDK.getLogger();
        }
        return logger;
    }

    private void ensureInitialized() {
        if (BaMaiSDK.isInitialized()) {
            return;
        }

        BaMaiSDK.initLogger();
    }

    public void trace(String format, Throwable t) {
        if (getLogger() != null) {
            getLogger().trace(tag, format, t);
        }
    }

    public void trace(String format, Object... argsObjects) {
        if (getLogger() != null) {
            getLogger().trace(tag, format, argsObjects);
        }
    }

    public void debug(String format, Throwable t) {
        if (getLogger() != null) {
            getLogger().debug(tag, format, t);
        }
    }

    public void debug(String format, Object... argsObjects) {
        if (getLogger() != null) {
            getLogger().debug(tag, format, argsObjects);
        }
    }

    public void info(String format, Throwable t) {
        if (getLogger() != null) {
            getLogger().info(tag, format, t);
        }
    }

    public void info(String format, Object... argsObjects) {
        if (getLogger() != null) {
            getLogger().info(tag, format, argsObjects);
        }
    }

    public void warn(String format, Throwable t) {
        if (getLogger() != null) {
            getLogger().warn(tag, format, t);
        }
    }

    public void warn(String format, Object... argsObjects) {
        if (getLogger() != null) {
            getLogger().warn(tag, format, argsObjects);
        }
    }

    public void error(String format, Throwable t) {
        if (getLogger() != null) {
            getLogger().error(tag, format, t);
        }
    }

    public void error(String format, Object... argsObjects) {
        if (getLogger() != null) {
            getLogger().error(tag, format, argsObjects);
        }
    }

}
