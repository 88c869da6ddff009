package com.didi.soda.router;

/**
 * 拦截器
 */
public interface RequestInterceptor {
    /**
     * Receives the parsed route and returns a Route in its place.
     */
    Route intercept(Route routeInfo);
}
