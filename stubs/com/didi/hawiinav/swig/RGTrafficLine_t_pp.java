// Stand-in for the native route-guidance engine's SWIG pointer to an array of RGTrafficLine_t (com.didi.hawiinav.swig): the engine fills items, count given apart.
package com.didi.hawiinav.swig;

public class RGTrafficLine_t_pp {

    RGTrafficLine_t[] items = new RGTrafficLine_t[0];

    public RGTrafficLine_t_pp cast() {
        return this;
    }

    public RGTrafficLine_t_pp value() {
        return this;
    }
}
