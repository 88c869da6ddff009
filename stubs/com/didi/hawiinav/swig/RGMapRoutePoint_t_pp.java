// Stand-in for the native route-guidance engine's SWIG pointer to an array of RGMapRoutePoint_t (com.didi.hawiinav.swig): the engine fills items, count given apart.
package com.didi.hawiinav.swig;

public class RGMapRoutePoint_t_pp {

    RGMapRoutePoint_t[] items = new RGMapRoutePoint_t[0];

    public RGMapRoutePoint_t_pp cast() {
        return this;
    }

    public RGMapRoutePoint_t_pp value() {
        return this;
    }
}
