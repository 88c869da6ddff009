// Stand-in for the native route-guidance engine's SWIG array view of RGRemainTime_t (com.didi.hawiinav.swig): reads the items the engine filled in a pointer.
package com.didi.hawiinav.swig;

public class RGRemainTime_tArray {

    private final RGRemainTime_t[] items;

    private RGRemainTime_tArray(RGRemainTime_t[] items) {
        this.items = items;
    }

    public static RGRemainTime_tArray frompointer(RGRemainTime_t_pp pointer) {
        return new RGRemainTime_tArray(pointer.items);
    }

    public RGRemainTime_t getitem(int index) {
        return items[index];
    }
}
