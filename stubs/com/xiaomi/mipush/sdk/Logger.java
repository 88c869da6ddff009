// Stand-in for the Xiaomi push SDK's logger setting (vendor SDK): the SDK writes its log lines to the sink.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface sink) {
        logger = sink;
    }

    static void log(String content) {
        if (logger != null) {
            logger.log(content);
        }
    }
}
