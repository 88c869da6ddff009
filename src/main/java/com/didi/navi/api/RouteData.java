package com.didi.navi.api;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * Route的数据描述
 */

public interface RouteData {
    /**
     * 获取路线途径点
     *
     * @return route的途径点
     */
    List<RoutePoint> getRoutePoints();


    /**
     * 获取路线点
     *
     * @return route的点
     */
    List<LatLng> getRouteLatLngs();
}
