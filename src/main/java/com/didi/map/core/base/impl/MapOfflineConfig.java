package com.didi.map.core.base.impl;

/**
 * Whether the map runs from offline data only: it does not, data comes from the map servers.
 */
final class MapOfflineConfig {
    private MapOfflineConfig() {
    }

    static boolean isOffline() {
        return false;
    }
}
