/*
 * Receives a refreshed route, or null, with a reason string.
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.outer.navigation.NavRoute;

public interface DynamicRouteCallback {

    void onRouteUpdated(NavRoute aNavRoute, String aReason);

}
