// Stand-in for the Google shared-ride SDK's personal-route answer listener.
package com.didi.map.google.proto;

public interface RoutePersonalListener {
    void onRoutePersonalResult(int result, String message);
}
