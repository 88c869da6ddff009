// Stand-in for the route search SDK's callback; the plan is null when the search failed.
package com.didichuxing.routesearchsdk;

import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;

public interface IRouteSearchCallback {
    void onBeginToSearch();

    void onFinishToSearch(RoutePlanRes plan, String message);
}
