/*
 * Base for log records that keep a level and the logger used to format them, and produce their
 * text only when asked.
 */
package com.didi.sdk.logging.file.log;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.AbstractLogger;
import com.didi.sdk.logging.Level;

public abstract class AbstractLog {
    protected Level logLevel;

    protected AbstractLogger logger;

    public AbstractLog() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public Level getLogLevel() {
        return logLevel;
    }

    public abstract String getTag();

    /**
     * The subclasses shown here return null when there is nothing to write.
     */
    public abstract String formatLog();

}
