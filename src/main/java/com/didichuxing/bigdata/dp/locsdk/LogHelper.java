package com.didichuxing.bigdata.dp.locsdk;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

/**
 * The location SDK's log lines, written through the SDK file logger.
 */
final class LogHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger("DIDILocation");

    private LogHelper() {
    }

    static void logBamai(String msg) {
        LOGGER.info(msg);
    }
}
