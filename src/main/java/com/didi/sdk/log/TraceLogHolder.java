/*
 * Keeps one shared TraceLogListener for the whole process. Callers register it with setLogListener
 * and read it back with getLogListener, which returns null until a listener is set.
 */
package com.didi.sdk.log;

import com.didi.one.login.utils.TraceUtil.TraceLogListener;

/**
 * 日志返回
 */
public class TraceLogHolder {

    private TraceLogListener logListener;

    private TraceLogHolder() {
    }

    public static final TraceLogHolder getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The nested holder creates the instance only when getInstance first runs.
     */
    private static class InstanceHolder {
        private static final TraceLogHolder instance = new TraceLogHolder();
    }

    public TraceLogListener getLogListener() {
        return logListener;
    }

    public void setLogListener(TraceLogListener logListener) {
        this.logListener = logListener;
    }
}
