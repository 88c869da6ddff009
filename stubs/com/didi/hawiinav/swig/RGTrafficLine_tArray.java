// Stand-in for the native route-guidance engine's SWIG array view of RGTrafficLine_t (com.didi.hawiinav.swig): reads the items the engine filled in a pointer.
package com.didi.hawiinav.swig;

public class RGTrafficLine_tArray {

    private final RGTrafficLine_t[] items;

    private RGTrafficLine_tArray(RGTrafficLine_t[] items) {
        this.items = items;
    }

    public static RGTrafficLine_tArray frompointer(RGTrafficLine_t_pp pointer) {
        return new RGTrafficLine_tArray(pointer.items);
    }

    public RGTrafficLine_t getitem(int index) {
        return items[index];
    }
}
