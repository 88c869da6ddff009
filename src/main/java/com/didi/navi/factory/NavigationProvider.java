/*
 * Declares the four factories a navigation implementation supplies. NavigationManager picks a
 * registered provider by version and calls these to create the map view handler, map controller,
 * navigation controller and route status helper.
 */
package com.didi.navi.factory;

import android.content.Context;

import com.didi.map.route.NavMapController;
import com.didi.map.route.NavMapHandler;
import com.didi.navi.api.NaviController;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.state.NaviStatus;

/*
桥接工厂类
Provider
 */
public interface NavigationProvider {

    NavMapHandler createMapView(Context context);

    NavMapController createMapController(Context context);

    NaviController createNaviHelper(Context context);

    NaviStatus createRouteHelper(NaviDataSource dataSource);
}
