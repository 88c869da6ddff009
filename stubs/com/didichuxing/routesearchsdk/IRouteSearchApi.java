// Stand-in for the route search SDK's search interface.
package com.didichuxing.routesearchsdk;

public interface IRouteSearchApi {
    void calculateRoute(RouteSearchParam param, IRouteSearchCallback callback);
}
