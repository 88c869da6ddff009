// Stand-in for the SWIG array type (com.didi.hawiinav.swig) of GeoPoint_t that the native engine takes as a pointer.
package com.didi.hawiinav.swig;

public class GeoPoint_tArray {

    private final GeoPoint_t[] items;

    public GeoPoint_tArray(int size) {
        items = new GeoPoint_t[size];
    }

    public void setitem(int index, GeoPoint_t value) {
        items[index] = value;
    }

    /** The pointer to the first point, as the engine's functions take it. */
    public GeoPoint_t cast() {
        GeoPoint_t head = new GeoPoint_t();
        if (items.length > 0 && items[0] != null) {
            head.setLng(items[0].getLng());
            head.setLat(items[0].getLat());
        }
        head.array = items;
        return head;
    }
}
