// Stand-in for the native route-guidance engine's SWIG array view of RGRouteTag_t (com.didi.hawiinav.swig): reads the items the engine filled in a pointer.
package com.didi.hawiinav.swig;

public class RGRouteTag_tArray {

    private final RGRouteTag_t[] items;

    private RGRouteTag_tArray(RGRouteTag_t[] items) {
        this.items = items;
    }

    public static RGRouteTag_tArray frompointer(RGRouteTag_t_pp pointer) {
        return new RGRouteTag_tArray(pointer.items);
    }

    public RGRouteTag_t getitem(int index) {
        return items[index];
    }
}
