package com.didi.sdk.logging;

/**
 * Log levels in rising order; {@link #level} is the number compared against the threshold.
 */
public enum Level {
    TRACE(0),
    DEBUG(1),
    INFO(2),
    WARN(3),
    ERROR(4);

    public final int level;

    Level(int level) {
        this.level = level;
    }
}
