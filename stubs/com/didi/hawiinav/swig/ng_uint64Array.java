// Stand-in for the native route-guidance engine's SWIG array view of route ids (com.didi.hawiinav.swig): reads the ids the engine filled in a pointer.
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class ng_uint64Array {

    private final BigInteger[] items;

    private ng_uint64Array(BigInteger[] items) {
        this.items = items;
    }

    public static ng_uint64Array frompointer(ng_uint64_pp pointer) {
        return new ng_uint64Array(pointer.items);
    }

    public BigInteger getitem(int index) {
        return items[index];
    }
}
