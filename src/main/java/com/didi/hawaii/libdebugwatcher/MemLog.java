/*
 * Five static log methods by level, each taking tag and message; all bodies are empty, so calls do
 * nothing.
 */
package com.didi.hawaii.libdebugwatcher;

public final class MemLog {

    public static synchronized void v(String tag, String message) { }

    public static synchronized void d(String tag, String message) { }

    public static synchronized void i(String tag, String message) { }

    public static synchronized void w(String tag, String message) { }

    public static synchronized void e(String tag, String message) { }
}
