package com.didi.hawiinav.core;

import com.didi.map.outer.model.LatLng;

/**
 * 线性坐标内插器
 *
 * 在两个经纬度点之间做线性插值
 */
public final class LatLngInterpolator {
    /**
     * 取两点间指定比例的中间坐标
     * @param mf 取点位置，取值0-1之间
     * @param a 起点
     * @param b 终点
     */
    public LatLng interpolate(float mf, LatLng a, LatLng b) {
        // Example: mf 0.25 from (0,0) to (4,8) gives (1,2); mf outside 0-1 extrapolates.
        double lat = (b.latitude - a.latitude) * mf + a.latitude;
        double lng = (b.longitude - a.longitude) * mf + a.longitude;

        return new LatLng(lat, lng);
    }
}
