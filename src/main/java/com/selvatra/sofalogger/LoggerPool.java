/*
 * Caches one composite logger per module and tag, keyed as module text, "#@#", tag: a module whose
 * toString is NET with tag "http" gives "NET#@#http". A new entry holds an Android logger only
 * when the config enables it; otherwise it drops messages.
 */
package com.selvatra.sofalogger;

import com.selvatra.sofalogger.biz.AndroidLogger;
import com.selvatra.sofalogger.biz.Logger;
import com.selvatra.sofalogger.log.SofaLogModule;

import java.util.HashMap;
import java.util.Map;

@Deprecated
class LoggerPool {

    private static final Map<String, CompositeLogger> pool = new HashMap<>();

    final static Logger getPooledLogger(SofaLogModule moduleName, String tag, LoggerConfig2 config) {
        String key = moduleName.toString() + "#@#" + tag;
        CompositeLogger logger = pool.get(key);
        if (logger == null) {
            synchronized (pool) {
                logger = new CompositeLogger();
                if (config.isAndroidEnabled()) {
                    logger.add(new AndroidLogger(tag));
                }
                pool.put(key, logger);
            }
        }
        return logger;
    }

}
