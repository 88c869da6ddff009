/*
 * Remembers the current map tap event name and sends tap info to Omega under it; nothing is sent
 * while no event has been set.
 */
package com.didi.map.common;

import com.didichuxing.omega.sdk.Omega;

/**
 * The current map tap event, reported with its tap info.
 */
public final class StatisticsManager {
    public static boolean isOpen;
    private static String curTapEvent;

    private StatisticsManager() {
    }

    public static synchronized void setCurTapEvent(String event) {
        curTapEvent = event;
    }

    public static synchronized void addMapTapEvent(String info) {
        if (curTapEvent != null) {
            Omega.trackEvent(curTapEvent, info);
        }
    }
}
