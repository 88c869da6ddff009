package com.didi.navi.core.auto;

import com.didi.map.outer.model.LatLng;

/** One camera step: the route point index, the center, the rotation and when the step ends. */
public class MapAutoCameraDescriptor {
    public int index;
    public LatLng center;
    public float rotateAngle;
    public long endTime;
}
