// Stand-in for the native route-guidance engine's SWIG array view of RGGeoPoint_t (com.didi.hawiinav.swig): reads the items the engine filled in a pointer.
package com.didi.hawiinav.swig;

public class RGGeoPoint_tArray {

    private final RGGeoPoint_t[] items;

    private RGGeoPoint_tArray(RGGeoPoint_t[] items) {
        this.items = items;
    }

    public static RGGeoPoint_tArray frompointer(RGGeoPoint_t_pp pointer) {
        return new RGGeoPoint_tArray(pointer.items);
    }

    public RGGeoPoint_t getitem(int index) {
        return items[index];
    }
}
