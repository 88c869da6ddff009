package com.didichuxing.bigdata.dp.locsdk;

import java.io.Serializable;

/** A point and the source that gave it. */
class DDLonLat implements Serializable {
    double lon;
    double lat;
    String source;

    DDLonLat(double lon, double lat, String source) {
        this.lon = lon;
        this.lat = lat;
        this.source = source;
    }
}
