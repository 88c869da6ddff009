// Stand-in for the native route-guidance engine's SWIG array view of RGMarkerSection_t (com.didi.hawiinav.swig): reads the items the engine filled in a pointer.
package com.didi.hawiinav.swig;

public class RGMarkerSection_tArray {

    private final RGMarkerSection_t[] items;

    private RGMarkerSection_tArray(RGMarkerSection_t[] items) {
        this.items = items;
    }

    public static RGMarkerSection_tArray frompointer(RGMarkerSection_t_pp pointer) {
        return new RGMarkerSection_tArray(pointer.items);
    }

    public RGMarkerSection_t getitem(int index) {
        return items[index];
    }
}
