package com.didi.hawiinav.core;

import com.didi.hawiinav.outer.navigation.NavRoute;

/**
 *          provide methods for updating dynamic route by NavDynamicUpdater
 */
public interface RouteProvider {

    /**
     * @return
     *          current route
     */
    NavRoute getCurrentRoute();


    /**
     * @return
     *          dynamic route
     */
    NavRoute getDynamicRoute();
}
