package com.didi.map.constant;

/**
 * Stands in for the map SDK's server addresses. The route, config and tile servers are settings
 * (base URLs such as the local server's); unset, they are empty and requests to them fail.
 */
public final class HostConstant {
    /** Whether route data is enciphered on the wire: the local route server sends it plain. */
    public static boolean ISENCRYPT = false;

    private HostConstant() {
    }

    public static String getROUTE_SERVER() {
        return System.getProperty("map.route.server", "");
    }

    /** The map tile server: the setting "map.tile.server" (a base URL); unset, empty. */
    public static String getDownMapUrl() {
        String base = System.getProperty("map.tile.server", "");
        return base.isEmpty() ? "" : base + "/map/tile/";
    }

    /** The SDK version query parameter sent with tile requests. */
    public static String getVersion() {
        return "sdkver=0.0.4";
    }

    /** The map config server: the setting "map.config.server" (a base URL); unset, empty. */
    public static String getCONFIG_UPDATE_URL() {
        String base = System.getProperty("map.config.server", "");
        return base.isEmpty() ? "" : base + "/map/config/update";
    }
}
