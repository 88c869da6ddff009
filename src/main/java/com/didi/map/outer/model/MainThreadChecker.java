package com.didi.map.outer.model;

import android.os.Looper;

/**
 * The map's overlays are added on the main thread only.
 */
public final class MainThreadChecker {
    private MainThreadChecker() {
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }
}
