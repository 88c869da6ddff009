package com.didi.map.constant;

/**
 * Stands in for the map SDK's route addresses, under the route server setting (HostConstant).
 * Read when this class is first used.
 */
public final class UrlConstants {
    public static final String ORDER_ROUTE_PATH = "/map/route/order";

    public static String ORDER_ROUTE_URL = HostConstant.getROUTE_SERVER() + ORDER_ROUTE_PATH;
    public static String ROUTE_URL = HostConstant.getROUTE_SERVER() + "/map/route/search";
    public static String CONTEXT_ROUTE_URL = HostConstant.getROUTE_SERVER() + "/map/route/context";
    public static String TRAFFIC_STATUS_URL = HostConstant.getROUTE_SERVER() + "/map/route/traffic";

    private UrlConstants() {
    }
}
