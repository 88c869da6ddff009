package com.didi.map.constant;

/**
 * Stands in for the map SDK's server addresses. The route server is the setting
 * "map.route.server" (a base URL such as the local server's); unset, it is empty and requests to
 * it fail.
 */
public final class HostConstant {
    /** Whether route data is enciphered on the wire: the local route server sends it plain. */
    public static boolean ISENCRYPT = false;

    private HostConstant() {
    }

    public static String getROUTE_SERVER() {
        return System.getProperty("map.route.server", "");
    }

    /** The map config server: the setting "map.config.server" (a base URL); unset, empty. */
    public static String getCONFIG_UPDATE_URL() {
        String base = System.getProperty("map.config.server", "");
        return base.isEmpty() ? "" : base + "/map/config/update";
    }
}
