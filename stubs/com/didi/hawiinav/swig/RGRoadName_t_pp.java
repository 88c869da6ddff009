// Stand-in for the native route-guidance engine's SWIG pointer to an array of RGRoadName_t (com.didi.hawiinav.swig): the engine fills items, count given apart.
package com.didi.hawiinav.swig;

public class RGRoadName_t_pp {

    RGRoadName_t[] items = new RGRoadName_t[0];

    public RGRoadName_t_pp cast() {
        return this;
    }

    public RGRoadName_t_pp value() {
        return this;
    }
}
