/*
 * Keeps one lazily created DebugWatcher behind double-checked locking on a volatile field; install
 * does nothing.
 */
package com.didi.hawaii.libdebugwatcher;

import android.content.Context;

public final class DebugWatcher {

    private static volatile DebugWatcher instance = null;

    public static DebugWatcher getInstance() {
        if (instance == null) {
            synchronized (DebugWatcher.class) {
                if (instance == null) {
                    instance = new DebugWatcher();
                }
            }
        }
        return instance;
    }

    private DebugWatcher() { }

    /**
     * Empty body, so the context is ignored.
     */
    public void install(Context context) { }
}
