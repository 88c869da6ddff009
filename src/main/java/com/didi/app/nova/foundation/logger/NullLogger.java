/*
 * Implements Logger with no effect: the name and header type are null, every level reports
 * disabled, and all log and event calls are ignored.
 */
package com.didi.app.nova.foundation.logger;

import com.didi.sdk.logging.HeaderType;
import com.didi.sdk.logging.Logger;

import java.util.Map;

class NullLogger implements Logger {
    NullLogger() {
    }

    public String getName() {
        return null;
    }

    /**
     * All five level checks return false, so callers that test them before formatting skip that
     * work.
     */
    public boolean isTraceEnabled() {
        return false;
    }

    public boolean isDebugEnabled() {
        return false;
    }

    public boolean isInfoEnabled() {
        return false;
    }

    public boolean isWarnEnabled() {
        return false;
    }

    public boolean isErrorEnabled() {
        return false;
    }

    /**
     * Returns null even after setHeaderType, since the setter stores nothing.
     */
    public HeaderType getHeaderType() {
        return null;
    }

    public void setHeaderType(HeaderType headerType) {
    }

    /**
     * Throwable and varargs overloads are ignored alike, so a passed exception is never recorded.
     */
    public void trace(String format, Throwable t) {
    }

    public void trace(String format, Object... argsObjects) {
    }

    /**
     * Each level has two event overloads, one with a map and one with varargs, and both discard
     * their input.
     */
    public void traceEvent(String eventId, Map<?, ?> data) {
    }

    public void traceEvent(String eventId, Object... eventIdAndData) {
    }

    public void debug(String format, Throwable t) {
    }

    public void debug(String format, Object... argsObjects) {
    }

    public void debugEvent(String eventId, Map<?, ?> data) {
    }

    public void debugEvent(String eventId, Object... eventIdAndData) {
    }

    public void info(String format, Throwable t) {
    }

    public void info(String format, Object... argsObjects) {
    }

    public void infoEvent(String eventId, Map<?, ?> data) {
    }

    public void infoEvent(String eventId, Object... eventIdAndData) {
    }

    public void warn(String format, Throwable t) {
    }

    public void warn(String format, Object... argsObjects) {
    }

    public void warnEvent(String eventId, Map<?, ?> data) {
    }

    public void warnEvent(String eventId, Object... eventIdAndData) {
    }

    public void error(String format, Throwable t) {
    }

    public void error(String format, Object... argsObjects) {
    }

    public void errorEvent(String eventId, Map<?, ?> data) {
    }

    public void errorEvent(String eventId, Object... eventIdAndData) {
    }
}
