// Stand-in for the native route-guidance engine's SWIG off-route item struct (com.didi.hawiinav.swig): its kind.
package com.didi.hawiinav.swig;

public class RGBIOutWay_t {
    RGOutwayKindEnum outwayType = RGOutwayKindEnum.RGOutway_None;

    public RGOutwayKindEnum getOutwayType() {
        return outwayType;
    }
}
