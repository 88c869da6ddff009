package com.didi.hawiinav.core;

import com.didi.map.core.point.GeoPoint;

/**
 * One junction picture to show: where it is fetched from and the junction it belongs to.
 */
public class EnlargeRequest {

    public String url;
    public GeoPoint point;
}
