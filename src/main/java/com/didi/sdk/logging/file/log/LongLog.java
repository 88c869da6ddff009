/*
 * Log record built through its Builder from a level, timestamp, tag, thread text and logger, with
 * a message pattern and optional arguments added later. The message is expanded only when
 * formatLog runs. The result is a line of time, bracketed thread, level name, tag and message, or
 * null when the message comes out empty.
 */
package com.didi.sdk.logging.file.log;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.AbstractLogger;
import com.didi.sdk.logging.Level;

import java.util.Date;
import java.util.Locale;

public class LongLog extends AbstractLog {
    private String messageFormat;
    private Object[] args;
    private Date time;
    private String tag;
    private String threadInfo;

    private LongLog(Builder builder) {
        this.logLevel = builder.level;
        this.messageFormat = builder.messageFormat;
        this.args = builder.args;
        this.time = builder.time;
        this.tag = builder.tag;
        this.threadInfo = builder.threadInfo;
        this.logger = builder.logger;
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
        String msg = null;
        // Arguments are applied only when present. With none, the pattern is used as is, so a
        // literal '%' is not read as a format specifier.
        if (null != args && args.length > 0) {
            msg = String.format(Locale.getDefault(), messageFormat, args);
        } else {
            msg = messageFormat;
        }

        String retValue = null;
        // Covers both a null pattern and one that formats to an empty string. No line is produced
        // in either case.
        if (TextUtils.isEmpty(msg)) {
            return retValue;
        }

        StringBuilder builder = new StringBuilder();

        // Example: thread "main", level INFO, tag "Net", message "ok" gives "<logger-formatted
        // time> [main] INFO Net - ok".
        builder.append(logger.format(time)).append(" ")
                .append("[").append(threadInfo).append("]")
                .append(" ").append(logLevel.name()).append(" ").append(tag).
                append(" - ").append(msg);

        return builder.toString();
    }

    /**
     * Required fields go in the constructor. msg and args are optional and chainable, and build
     * copies the current values into a new LongLog.
     */
    public static class Builder {
        private String messageFormat;
        private Object[] args;
        private Level level;
        private Date time;
        private String tag;
        private String threadInfo;
        private AbstractLogger logger;

        public Builder(Level level,Date time, String tag, String threadInfo, AbstractLogger logger){
            this.level = level;
            this.time = time;
            this.tag = tag;
            this.threadInfo = threadInfo;
            this.logger = logger;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public Builder msg(String messageFormat) {
            this.messageFormat = messageFormat;
            return this;
        }

        public Builder args(Object... args) {
            this.args = args;
            return this;
        }

        public LongLog build() {
            return new LongLog(this);
        }
    }
}
