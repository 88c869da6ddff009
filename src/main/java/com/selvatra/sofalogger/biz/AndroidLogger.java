/*
 * Sends tag-less log calls to android.util.Log under the tag fixed at construction, one Log method
 * per level: v, d, i, w, e. The message-and-throwable forms pass straight through; the format
 * forms format only when arguments are present.
 */
package com.selvatra.sofalogger.biz;

import java.util.Locale;

@Deprecated
public class AndroidLogger implements Logger {

    /**
     * Tag shared by every call through this instance.
     */
    private String tag;

    public AndroidLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void trace(String msg, Throwable t) {
        android.util.Log.v(tag, msg, t);
    }

    @Override
    public void trace(String format, Object... arguments) {
        // Formatting is skipped without arguments, so a message such as "100%" is logged as
        // written instead of String.format failing on the lone %. With arguments the default
        // locale shapes numbers, so "%.1f" with 1.5 can print "1,5".
        if (arguments != null && arguments.length > 0)
            android.util.Log.v(tag, String.format(Locale.getDefault(), format, arguments));
        else
            android.util.Log.v(tag, format);
    }

    @Override
    public void debug(String msg, Throwable t) {
        android.util.Log.d(tag, msg, t);
    }

    @Override
    public void debug(String format, Object... arguments) {
        if (arguments != null && arguments.length > 0)
            android.util.Log.d(tag, String.format(Locale.getDefault(), format, arguments));
        else
            android.util.Log.d(tag, format);
    }

    @Override
    public void info(String msg, Throwable t) {
        android.util.Log.i(tag, msg, t);
    }

    @Override
    public void info(String format, Object... arguments) {
        if (arguments != null && arguments.length > 0)
            android.util.Log.i(tag, String.format(Locale.getDefault(), format, arguments));
        else
            android.util.Log.i(tag, format);
    }

    @Override
    public void warn(String msg, Throwable t) {
        android.util.Log.w(tag, msg, t);
    }

    @Override
    public void warn(String format, Object... arguments) {
        if (arguments != null && arguments.length > 0)
            android.util.Log.w(tag, String.format(Locale.getDefault(), format, arguments));
        else
            android.util.Log.w(tag, format);
    }

    @Override
    public void error(String msg, Throwable t) {
        android.util.Log.e(tag, msg, t);
    }

    @Override
    public void error(String format, Object... arguments) {
        if (arguments != null && arguments.length > 0)
            android.util.Log.e(tag, String.format(Locale.getDefault(), format, arguments));
        else
            android.util.Log.e(tag, format);
    }
}
