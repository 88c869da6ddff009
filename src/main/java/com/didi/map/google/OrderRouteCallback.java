package com.didi.map.google;

import com.didi.map.google.model.RouteResult;

/** Start and result of an order route request; the result is null when the request failed. */
public interface OrderRouteCallback {
    void onBeginToSearch();

    void onFinishToSearch(RouteResult result, String routeType);
}
