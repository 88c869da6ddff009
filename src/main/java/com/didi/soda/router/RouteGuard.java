package com.didi.soda.router;

/**
 * 拦截器
 */
public interface RouteGuard {

    /**
     * Returns whether the request may go on; result is the navigation's Event.
     */
    boolean allow(RouteRequest request, Event result);

}
