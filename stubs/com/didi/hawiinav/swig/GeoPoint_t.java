// Stand-in for the SWIG struct (com.didi.hawiinav.swig) of the native route-guidance engine's point: Mercator
// x (lng) and y (lat). A point taken from a GeoPoint_tArray by cast() leads the array's points.
package com.didi.hawiinav.swig;

public class GeoPoint_t {

    private int lng;
    private int lat;
    GeoPoint_t[] array;

    public void setLng(int value) {
        lng = value;
    }

    public int getLng() {
        return lng;
    }

    public void setLat(int value) {
        lat = value;
    }

    public int getLat() {
        return lat;
    }
}
