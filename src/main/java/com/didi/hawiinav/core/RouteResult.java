package com.didi.hawiinav.core;

import com.didi.navi.order.RouteResponse;

/**
 * A route search's outcome: the error code (0 when none), the parsed routes and the server's answer.
 */
public class RouteResult {
    public int errorCode;
    public String errorMessage;
    public Object data;
    public RouteResponse response;

    public RouteResult(int errorCode, Object data) {
        this.errorCode = errorCode;
        this.data = data;
    }
}
