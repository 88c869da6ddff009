// Stand-in for the native route-guidance engine's SWIG pointer to an array of RGGeoPoint_t (com.didi.hawiinav.swig): the engine fills items, count given apart.
package com.didi.hawiinav.swig;

public class RGGeoPoint_t_pp {

    RGGeoPoint_t[] items = new RGGeoPoint_t[0];

    public RGGeoPoint_t_pp cast() {
        return this;
    }

    public RGGeoPoint_t_pp value() {
        return this;
    }
}
