package com.didi.map.google;

/** Receives the Google shared-ride SDK's log lines. */
public interface GoogleNavLogger {
    void onLog(int level, String msg);
}
