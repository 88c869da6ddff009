/*
 * Supplies what loggers share, leaving the actual writes to subclasses. Each level check compares
 * the level's number with the threshold from the LoggerBinder singleton, read anew on every call.
 * Each varargs event method turns its arguments into an ordered map and calls the Map overload of
 * the same level. formatEvent builds one line from a shared timestamp formatter, the level, this
 * logger's name, the event and the map's pairs.
 */
package com.didi.sdk.logging;

import com.didi.sdk.logging.file.CachingDateFormatter;
import com.didi.sdk.logging.impl.LoggerBinder;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the loggers: keeps the name and header type, answers the level checks from
 * {@link LoggerBinder}'s threshold, turns key/value varargs into a map and formats time and events.
 */
public abstract class AbstractLogger implements Logger {

    /**
     * A single formatter shared by every logger instance.
     */
    private static final CachingDateFormatter TIME_FORMATTER = new CachingDateFormatter("yyyy-MM-dd HH:mm:ss.SSS");

    private final String name;
    /**
     * Starts as LONG, the only HeaderType value.
     */
    private HeaderType headerType = HeaderType.LONG;

    public AbstractLogger(String name) {
        this.name = name;
    }

    public AbstractLogger(Class<?> clazz) {
        // The class's fully qualified name becomes the logger name.
        this(clazz.getName());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public HeaderType getHeaderType() {
        return headerType;
    }

    @Override
    public void setHeaderType(HeaderType headerType) {
        this.headerType = headerType;
    }

    private static boolean enabled(Level level) {
        // For example, with an INFO threshold (2), WARN (3) is enabled and DEBUG (1) is not.
        return level.level >= LoggerBinder.getInstance().getDefaultLevel().level;
    }

    @Override
    public boolean isTraceEnabled() {
        return enabled(Level.TRACE);
    }

    @Override
    public boolean isDebugEnabled() {
        return enabled(Level.DEBUG);
    }

    @Override
    public boolean isInfoEnabled() {
        return enabled(Level.INFO);
    }

    @Override
    public boolean isWarnEnabled() {
        return enabled(Level.WARN);
    }

    @Override
    public boolean isErrorEnabled() {
        return enabled(Level.ERROR);
    }

    @Override
    public void traceEvent(String eventId, Object... eventIdAndData) {
        // The varargs are read as alternating keys and values, not as an event id followed by
        // data.
        traceEvent(eventId, toMap(eventIdAndData));
    }

    @Override
    public void debugEvent(String eventId, Object... eventIdAndData) {
        debugEvent(eventId, toMap(eventIdAndData));
    }

    @Override
    public void infoEvent(String eventId, Object... eventIdAndData) {
        infoEvent(eventId, toMap(eventIdAndData));
    }

    @Override
    public void warnEvent(String eventId, Object... eventIdAndData) {
        warnEvent(eventId, toMap(eventIdAndData));
    }

    @Override
    public void errorEvent(String eventId, Object... eventIdAndData) {
        errorEvent(eventId, toMap(eventIdAndData));
    }

    /**
     * Pairs of key, value; a key without a value maps to null.
     */
    protected Map<Object, Object> toMap(Object... keysAndValues) {
        Map<Object, Object> map = new LinkedHashMap<>();
        if (keysAndValues != null) {
            // Steps two at a time. For example, ("a", 1, "b") gives {a=1, b=null}. A repeated key
            // keeps its first position and takes the later value. A null array gives an empty map.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                map.put(keysAndValues[i], i + 1 < keysAndValues.length ? keysAndValues[i + 1] : null);
            }
        }
        return map;
    }

    public String format(Date time) {
        // Formats the date's epoch milliseconds.
        return TIME_FORMATTER.format(time.getTime());
    }

    /**
     * "&lt;time&gt; &lt;LEVEL&gt; &lt;name&gt; - &lt;event&gt; key=value, ..."
     */
    public String formatEvent(Level level, String event, Map<?, ?> data) {
        StringBuilder builder = new StringBuilder();
        // For example, level WARN, name "net", event "retry" and data {count=2, ok=false} give
        // "<time> WARN net - retry count=2, ok=false".
        builder.append(format(new Date())).append(" ").append(level.name()).append(" ").append(name)
                .append(" - ").append(event);
        // A null or empty map ends the line at the event.
        if (data != null && !data.isEmpty()) {
            // The first pair follows a space, and later pairs follow ", ".
            String separator = " ";
            for (Map.Entry<?, ?> entry : data.entrySet()) {
                builder.append(separator).append(entry.getKey()).append("=").append(entry.getValue());
                separator = ", ";
            }
        }
        return builder.toString();
    }
}
