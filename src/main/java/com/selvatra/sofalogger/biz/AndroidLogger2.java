/*
 * Writes to the Android log like AndroidLogger, but the tag arrives with each call, so one
 * stateless instance serves every caller; DualLogger uses it as its Android sink. Throwable forms
 * pass straight to android.util.Log, while format forms build the text first.
 */
package com.selvatra.sofalogger.biz;

import java.util.Locale;

public class AndroidLogger2 implements ILogger {

    public AndroidLogger2() {
    }

    @Override
    public void trace(String tag, String msg, Throwable throwable) {
        // Level mapping used throughout: trace to v, debug to d, info to i, warn to w, error to e.
        android.util.Log.v(tag, msg, throwable);
    }

    @Override
    public void trace(String tag, String format, Object... args) {
        // Without arguments the format string is logged verbatim, so literal % signs need no
        // escaping; with arguments String.format uses the default locale and throws when the
        // pattern does not fit them, such as "%d" with a String.
        if (args != null && args.length > 0)
            android.util.Log.v(tag, String.format(Locale.getDefault(), format, args));
        else
            android.util.Log.v(tag, format);
    }

    @Override
    public void debug(String tag, String msg, Throwable throwable) {
        android.util.Log.d(tag, msg, throwable);
    }

    @Override
    public void debug(String tag, String format, Object... args) {
        if (args != null && args.length > 0)
            android.util.Log.d(tag, String.format(Locale.getDefault(), format, args));
        else
            android.util.Log.d(tag, format);
    }

    @Override
    public void info(String tag, String msg, Throwable throwable) {
        android.util.Log.i(tag, msg, throwable);
    }

    @Override
    public void info(String tag, String format, Object... args) {
        if (args != null && args.length > 0)
            android.util.Log.i(tag, String.format(Locale.getDefault(), format, args));
        else
            android.util.Log.i(tag, format);
    }

    @Override
    public void warn(String tag, String msg, Throwable throwable) {
        android.util.Log.w(tag, msg, throwable);
    }

    @Override
    public void warn(String tag, String format, Object... args) {
        if (args != null && args.length > 0)
            android.util.Log.w(tag, String.format(Locale.getDefault(), format, args));
        else
            android.util.Log.w(tag, format);
    }

    @Override
    public void error(String tag, String msg, Throwable throwable) {
        android.util.Log.e(tag, msg, throwable);
    }

    @Override
    public void error(String tag, String format, Object... args) {
        if (args != null && args.length > 0)
            android.util.Log.e(tag, String.format(Locale.getDefault(), format, args));
        else
            android.util.Log.e(tag, format);
    }
}
