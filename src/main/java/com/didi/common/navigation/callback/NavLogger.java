package com.didi.common.navigation.callback;

/** Receives the navigation SDK's log and error lines. */
public interface NavLogger {
    void onLog(int level, String msg);
}
