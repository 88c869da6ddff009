/*
 * Redeclares the plain trace, debug, info, warn and error overloads as empty bodies; TaggedLogger
 * extends it and overrides exactly these, leaving events and level checks as in NullLogger.
 */
package com.didi.app.nova.foundation.logger;

class NoOpLogger extends NullLogger {

    NoOpLogger() {
    }

    public void trace(String format, Throwable t) {
    }

    public void trace(String format, Object... argsObjects) {
    }

    public void debug(String format, Throwable t) {
    }

    public void debug(String format, Object... argsObjects) {
    }

    public void info(String format, Throwable t) {
    }

    public void info(String format, Object... argsObjects) {
    }

    public void warn(String format, Throwable t) {
    }

    public void warn(String format, Object... argsObjects) {
    }

    public void error(String format, Throwable t) {
    }

    public void error(String format, Object... argsObjects) {
    }
}
