package com.didi.map.core;

import com.didi.map.core.cache.DataReader;
import com.didi.map.core.point.GeoPoint;

/**
 * The map's layer data: read by key, and the city at a point when the data knows it.
 */
public interface Layers extends DataReader {
    String getCityName(GeoPoint point);
}
