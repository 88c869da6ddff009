package com.didi.sdk.logging.impl;

import com.didi.sdk.logging.Level;

/**
 * Holds the threshold the file loggers compare each record's level against.
 */
public final class LoggerBinder {

    private static final LoggerBinder INSTANCE = new LoggerBinder();

    private final Level defaultLevel = Level.DEBUG;

    private LoggerBinder() {
    }

    public static LoggerBinder getInstance() {
        return INSTANCE;
    }

    public Level getDefaultLevel() {
        return defaultLevel;
    }
}
