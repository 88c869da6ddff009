// Stand-in for the native route-guidance engine's SWIG array view of RGMapRoutePoint_t (com.didi.hawiinav.swig): reads the items the engine filled in a pointer.
package com.didi.hawiinav.swig;

public class RGMapRoutePoint_tArray {

    private final RGMapRoutePoint_t[] items;

    private RGMapRoutePoint_tArray(RGMapRoutePoint_t[] items) {
        this.items = items;
    }

    public static RGMapRoutePoint_tArray frompointer(RGMapRoutePoint_t_pp pointer) {
        return new RGMapRoutePoint_tArray(pointer.items);
    }

    public RGMapRoutePoint_t getitem(int index) {
        return items[index];
    }
}
