/*
 * Tagged logging contract with two forms per level: message plus throwable, or format plus
 * arguments. A call like error(tag, "failed", e) with an exception e picks the throwable form,
 * since a fixed-arity match is chosen before varargs.
 */
package com.selvatra.sofalogger.biz;

public interface ILogger {

    void trace(String tag, final String msg, Throwable t);

    void trace(String tag, String format, Object... arguments);

    void debug(String tag, final String msg, Throwable t);

    void debug(String tag, String format, Object... arguments);

    void info(String tag, final String msg, Throwable t);

    void info(String tag, String format, Object... arguments);

    void warn(String tag, final String msg, Throwable t);

    void warn(String tag, String format, Object... arguments);

    void error(String tag, final String msg, Throwable t);

    void error(String tag, String format, Object... arguments);

}
