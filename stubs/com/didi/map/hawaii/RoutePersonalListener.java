// Stand-in for the own-map SDK's personal-route answer listener.
package com.didi.map.hawaii;

public interface RoutePersonalListener {
    void onRoutePersonalResult(int status, String message);
}
