// Stand-in for the native route-guidance engine's SWIG pointer to an array of RGRemainTime_t (com.didi.hawiinav.swig): the engine fills items, count given apart.
package com.didi.hawiinav.swig;

public class RGRemainTime_t_pp {

    RGRemainTime_t[] items = new RGRemainTime_t[0];

    public RGRemainTime_t_pp cast() {
        return this;
    }

    public RGRemainTime_t_pp value() {
        return this;
    }
}
