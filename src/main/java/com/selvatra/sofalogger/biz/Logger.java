/*
 * Declares the five-level logging contract (trace, debug, info, warn, error), offering each level
 * in two forms: a message with a Throwable, or a message with variadic arguments.
 */
package com.selvatra.sofalogger.biz;

@Deprecated
public interface Logger {
    void trace(String message, Throwable throwable);

    void debug(String message, Throwable throwable);

    void info(String message, Throwable throwable);

    void warn(String message, Throwable throwable);

    void error(String message, Throwable throwable);

    void trace(String message, Object... args);

    void debug(String message, Object... args);

    void info(String message, Object... args);

    void warn(String message, Object... args);

    void error(String message, Object... args);
}
