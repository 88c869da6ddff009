package com.didi.map.constant;

/**
 * Stands in for the map SDK's build flags: this app is the passenger side.
 */
public final class AppConstant {
    public static boolean isDriverApp = false;

    private AppConstant() {
    }
}
