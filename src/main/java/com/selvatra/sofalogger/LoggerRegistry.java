/*
 * Returns a cached composite logger per module and tag, keyed as module text plus "#@#" plus tag.
 * The config is read only when a key is first seen, so later config changes never alter an
 * existing entry's Android child.
 */
package com.selvatra.sofalogger;

import com.selvatra.sofalogger.biz.AndroidLogger;
import com.selvatra.sofalogger.biz.Logger;
import com.selvatra.sofalogger.log.SofaLogModule;

import java.util.HashMap;
import java.util.Map;

@Deprecated
class LoggerRegistry {

    private static final Map<String, CompositeLogger> cache = new HashMap<>();

    final static Logger getLogger(SofaLogModule moduleName, String tag, LoggerConfig2 config) {
        String key = moduleName.toString() + "#@#" + tag;
        CompositeLogger logger = cache.get(key);
        if (logger == null) {
            synchronized (cache) {
                logger = new CompositeLogger();
                if (config.isAndroidEnabled()) {
                    logger.add(new AndroidLogger(tag));
                }
                cache.put(key, logger);
            }
        }
        return logger;
    }

}
