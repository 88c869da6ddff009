// Stand-in for the native route-guidance engine's SWIG pointer to an array of RGRouteTag_t (com.didi.hawiinav.swig): the engine fills items, count given apart.
package com.didi.hawiinav.swig;

public class RGRouteTag_t_pp {

    RGRouteTag_t[] items = new RGRouteTag_t[0];

    public RGRouteTag_t_pp cast() {
        return this;
    }

    public RGRouteTag_t_pp value() {
        return this;
    }
}
