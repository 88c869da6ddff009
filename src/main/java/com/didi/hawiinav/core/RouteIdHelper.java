package com.didi.hawiinav.core;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids for routes read on the client: numeric (the route server takes them back as a number), new for each route,
 * the last digit the route type.
 */
public final class RouteIdHelper {
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());

    private RouteIdHelper() {
    }

    public static String generateRouteId(int routeType) {
        return String.valueOf(NEXT.incrementAndGet() * 10 + Math.abs(routeType % 10));
    }
}
