// Stand-in for the native route-guidance engine's SWIG pointer to an array of RGMarkerSection_t (com.didi.hawiinav.swig): the engine fills items, count given apart.
package com.didi.hawiinav.swig;

public class RGMarkerSection_t_pp {

    RGMarkerSection_t[] items = new RGMarkerSection_t[0];

    public RGMarkerSection_t_pp cast() {
        return this;
    }

    public RGMarkerSection_t_pp value() {
        return this;
    }
}
