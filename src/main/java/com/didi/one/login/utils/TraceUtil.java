/*
 * Forwards failure log lines to one externally set listener, prefixing each with 【LoginSDK】.
 * Setting a new listener replaces the old one, and with no listener set, messages are discarded.
 */
package com.didi.one.login.utils;

import com.didi.hotpatch.Hack;

/**
 * 埋点工具类，交给外部实现
 */
public class TraceUtil {

    private static TraceLogListener logListener;

    public TraceUtil() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static void setLogListener(TraceLogListener listener) {
        logListener = listener;
    }

    public static void addLogWithTab(String failedWhat) {
        if (logListener != null) {
            logListener.addLogWithTab("【LoginSDK】" + failedWhat);
        }
    }

    public interface TraceLogListener {

        void addLogWithTab(String failedWhat);
    }

}
