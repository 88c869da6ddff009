// Stand-in for the SWIG struct (com.didi.hawiinav.swig) of a point in the native route-guidance engine's
// guidance items: Mercator x (lng) and y (lat), filled by the engine.
package com.didi.hawiinav.swig;

public class RGGeoPoint_t {

    int lng;
    int lat;

    public int getLng() {
        return lng;
    }

    public int getLat() {
        return lat;
    }

    public void setLng(int value) {
        lng = value;
    }

    public void setLat(int value) {
        lat = value;
    }
}
