/*
 * Receives messages tagged with a severity from LEVEL_INFO to LEVEL_ERROR.
 */
package com.didi.navi.api;

public interface ErrorCallback {
    int LEVEL_INFO = 1;
    int LEVEL_WARN = 2;
    int LEVEL_ERROR = 3;

    void onError(int level, String message);
}
