package com.didi.sdk.logging;

import com.didi.sdk.logging.file.FileLogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Hands out one {@link FileLogger} per name.
 */
public final class LoggerFactory {

    private static final ConcurrentMap<String, Logger> LOGGERS = new ConcurrentHashMap<>();

    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }

    /** A page without an alias asks with a null name: it gets the logger named "null". */
    public static Logger getLogger(String name) {
        String key = String.valueOf(name);
        Logger logger = LOGGERS.get(key);
        if (logger == null) {
            Logger created = new FileLogger(key);
            logger = LOGGERS.putIfAbsent(key, created);
            if (logger == null) {
                logger = created;
            }
        }
        return logger;
    }
}
