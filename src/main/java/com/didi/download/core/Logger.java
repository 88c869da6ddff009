/*
 * Logging hook whose default prints each message to standard output.
 */
package com.didi.download.core;

public interface Logger {
    void log(String content);


    Logger DEFAULT = new Logger() {
        @Override
        public void log(String content) {
            System.out.println(content);
        }
    };
}
