/*
 * Log record made of a tag and a parameter map. Its text comes from the logger's formatEvent, but
 * only when the record's level is not below the binder's default level.
 */
package com.didi.sdk.logging.file.log;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.AbstractLogger;
import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.impl.LoggerBinder;

import java.util.Map;

public class FormatLog extends AbstractLog {
    private String tag;
    private Map<?, ?> params;

    public FormatLog(AbstractLogger logger, Level logLevel, String tag, Map<?, ?> params) {
        this.logger = logger;
        this.logLevel = logLevel;
        this.tag = tag;
        this.params = params;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String formatLog() {
        // The default level is read when formatting runs, not when the record is created. For
        // example, a record with level 2 against a default of 3 gives null.
        return (this.logLevel.level < LoggerBinder.getInstance().getDefaultLevel().level) ? null : logger.formatEvent(logLevel, tag, params);
    }

}
