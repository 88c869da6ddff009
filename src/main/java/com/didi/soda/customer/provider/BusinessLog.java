/*
 * Builds one log line and writes it at info level through Logger2. LogBuilder collects a tag,
 * module, category, event, message and key=value parameters, and build() joins them into one
 * string. The BusinessLog it returns holds just the tag and that string, so send() can write the
 * same line again.
 */
package com.didi.soda.customer.provider;

import com.didi.soda.customer.provider.log.Logger2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One business log line: module and category marks, then the event or message and its
 * parameters; send() writes it under its tag.
 */
public final class BusinessLog {

    private final String tag;
    private final String line;

    private BusinessLog(String tag, String line) {
        this.tag = tag;
        this.line = line;
    }

    public void send() {
        Logger2.info(tag, line);
    }

    public static final class LogBuilder {

        /**
         * By default the tag is "BusinessLog" and every other part is empty, so a part that is
         * never set adds nothing to the line.
         */
        private String tag = "BusinessLog";
        private String module = "";
        private String category = "";
        private String event = "";
        private String message = "";
        /**
         * The map keeps parameters in the order they were added. Putting a key again replaces its
         * value but keeps its first place.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();

        private LogBuilder() {
        }

        public static LogBuilder create() {
            return new LogBuilder();
        }

        public LogBuilder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogBuilder module(String module) {
            this.module = module;
            return this;
        }

        public LogBuilder category(String category) {
            this.category = category;
            return this;
        }

        public LogBuilder event(String event) {
            this.event = event;
            return this;
        }

        public LogBuilder message(String message) {
            this.message = message;
            return this;
        }

        public LogBuilder param(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public BusinessLog build() {
            StringBuilder sb = new StringBuilder();
            // Module, category and event are joined with no separator. For example, "shop", "" and
            // "open" give "shopopen". A part set to null shows up as "null".
            sb.append(module).append(category).append(event);
            // The message gets a leading space only when it is non-empty, and a null message is
            // left out.
            if (message != null && message.length() > 0) {
                sb.append(' ').append(message);
            }
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each parameter adds " key=value". With message "ok" and param("id", 7), the line
                // ends in "ok id=7".
                sb.append(' ').append(entry.getKey()).append('=').append(entry.getValue());
            }
            return new BusinessLog(tag, sb.toString());
        }
    }
}
