package com.didi.map.common.asset;

import com.didichuxing.omega.sdk.Omega;

/**
 * The map gesture in progress: set when it starts, recorded (one analytics event) when it ends.
 */
public final class MapStatistics {
    private static String event;

    private MapStatistics() {
    }

    public static synchronized void setEvent(String name) {
        event = name;
    }

    public static synchronized void recordEvent() {
        if (event != null) {
            Omega.trackEvent(event);
        }
    }

    public static synchronized void finishEvent() {
        recordEvent();
        event = null;
    }
}
