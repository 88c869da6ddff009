/*
 * Chooses the logger backend by name: tagged loggers over the BaMai library when a configuration
 * is registered, otherwise delegates wrapping the SDK LoggerFactory's logger.
 */
package com.didi.app.nova.foundation.logger;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

public abstract class LoggerService {


    public static final Logger getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }

    public static final Logger getLogger(String key) {
        if (BaMaiSDK.hasConfiguration()) {
            return LoggerCache.getLogger(key);
        } else {
            return new LoggerDelegate(LoggerFactory.getLogger(key), key);
        }
    }

    private LoggerService() {
    }
}
