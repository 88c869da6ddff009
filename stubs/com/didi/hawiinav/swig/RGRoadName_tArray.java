// Stand-in for the native route-guidance engine's SWIG array view of RGRoadName_t (com.didi.hawiinav.swig): reads the items the engine filled in a pointer.
package com.didi.hawiinav.swig;

public class RGRoadName_tArray {

    private final RGRoadName_t[] items;

    private RGRoadName_tArray(RGRoadName_t[] items) {
        this.items = items;
    }

    public static RGRoadName_tArray frompointer(RGRoadName_t_pp pointer) {
        return new RGRoadName_tArray(pointer.items);
    }

    public RGRoadName_t getitem(int index) {
        return items[index];
    }
}
