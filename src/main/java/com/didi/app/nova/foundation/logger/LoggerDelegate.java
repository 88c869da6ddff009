/*
 * Gives a name to an existing Logger and passes each level call to it unchanged; LoggerService
 * uses it when no BaMaiConfiguration is registered.
 */
package com.didi.app.nova.foundation.logger;

import com.didi.sdk.logging.AbstractLogger;
import com.didi.sdk.logging.Logger;

import java.util.Map;

public class LoggerDelegate extends AbstractLogger {


    /**
     * Target of every call; the name-only and Class constructors leave it null, so a log call on
     * such an instance throws NullPointerException.
     */
    public Logger mLogger;

    /**
     * The name goes to AbstractLogger; logger receives all forwarded calls.
     */
    public LoggerDelegate(Logger logger, String name) {
        super(name);
        mLogger = logger;
    }

    /**
     * Leaves mLogger null until it is assigned directly through the public field.
     */
    public LoggerDelegate(String name) {
        super(name);
    }

    public LoggerDelegate(Class<?> clazz) {
        super(clazz);
    }

    /**
     * Each override below passes its arguments straight to mLogger, with no level check of its
     * own.
     */
    @Override
    public void trace(String format, Throwable t) {
        mLogger.trace(format, t);
    }

    @Override
    public void trace(String format, Object... args) {
        mLogger.trace(format, args);
    }

    @Override
    public void traceEvent(String eventId, Map<?, ?> data) {
        mLogger.traceEvent(eventId, data);
    }

    @Override
    public void debug(String format, Throwable t) {
        mLogger.debug(format, t);
    }

    @Override
    public void debug(String format, Object... args) {
        mLogger.debug(format, args);
    }

    @Override
    public void debugEvent(String eventId, Map<?, ?> data) {
        mLogger.debugEvent(eventId, data);
    }

    @Override
    public void info(String format, Throwable t) {
        mLogger.info(format, t);
    }

    @Override
    public void info(String format, Object... args) {
        mLogger.info(format, args);
    }

    @Override
    public void infoEvent(String eventId, Map<?, ?> data) {
        mLogger.infoEvent(eventId, data);
    }

    @Override
    public void warn(String format, Throwable t) {
        mLogger.warn(format, t);
    }

    @Override
    public void warn(String format, Object... args) {
        mLogger.warn(format, args);
    }

    @Override
    public void warnEvent(String eventId, Map<?, ?> data) {
        mLogger.warnEvent(eventId, data);
    }

    @Override
    public void error(String format, Throwable t) {
        mLogger.error(format, t);
    }

    @Override
    public void error(String format, Object... args) {
        mLogger.error(format, args);
    }

    @Override
    public void errorEvent(String eventId, Map<?, ?> data) {
        mLogger.errorEvent(eventId, data);
    }
}
