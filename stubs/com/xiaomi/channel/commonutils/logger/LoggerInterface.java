// Stand-in for the Xiaomi push SDK's log sink interface (vendor SDK).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
