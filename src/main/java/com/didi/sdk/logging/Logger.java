/*
 * Logging contract: a name, one enabled check for each of five levels, and a header type. For each
 * level it offers a message with a throwable, a formatted message with arguments, and an event
 * whose data comes either as a map or as varargs.
 */
package com.didi.sdk.logging;

import java.util.Map;

public interface Logger {

    String getName();

    boolean isTraceEnabled();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    HeaderType getHeaderType();

    void setHeaderType(HeaderType headerType);

    void trace(String format, Throwable t);

    void trace(String format, Object... args);

    void traceEvent(String eventId, Map<?, ?> data);

    /**
     * In AbstractLogger, these varargs are read as alternating keys and values and passed to the
     * Map form.
     */
    void traceEvent(String eventId, Object... eventIdAndData);

    void debug(String format, Throwable t);

    void debug(String format, Object... args);

    void debugEvent(String eventId, Map<?, ?> data);

    void debugEvent(String eventId, Object... eventIdAndData);

    void info(String format, Throwable t);

    void info(String format, Object... args);

    void infoEvent(String eventId, Map<?, ?> data);

    void infoEvent(String eventId, Object... eventIdAndData);

    void warn(String format, Throwable t);

    void warn(String format, Object... args);

    void warnEvent(String eventId, Map<?, ?> data);

    void warnEvent(String eventId, Object... eventIdAndData);

    void error(String format, Throwable t);

    void error(String format, Object... args);

    void errorEvent(String eventId, Map<?, ?> data);

    void errorEvent(String eventId, Object... eventIdAndData);
}
