package com.didi.soda.router;

/**
 * 拦截器
 */
public interface RouteGuard {

    /**
     * Returns true to stop the request (its parameters failed a check); result is the
     * navigation's Event.
     */
    boolean intercept(RouteRequest request, Event2 result);

}
