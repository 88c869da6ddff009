/*
 * Callback passed a single flag, started, on each state change.
 */
package com.didi.navi.api;

public interface NavStateListener {
    void onStateChanged(boolean started);
}
