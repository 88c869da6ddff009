// Stand-in for the native route-guidance engine's SWIG pointer to an array of route ids (com.didi.hawiinav.swig): the engine fills items, count given apart.
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class ng_uint64_pp {

    BigInteger[] items = new BigInteger[0];

    public ng_uint64_pp cast() {
        return this;
    }

    public ng_uint64_pp value() {
        return this;
    }
}
