package com.didi.map.constant;

/**
 * Stands in for the map SDK's route addresses, under the route server setting (HostConstant).
 * Read when this class is first used.
 */
public final class UrlConstants {
    public static final String ORDER_ROUTE_PATH = "/map/route/order";

    public static String ORDER_ROUTE_URL = HostConstant.getROUTE_SERVER() + ORDER_ROUTE_PATH;

    private UrlConstants() {
    }
}
