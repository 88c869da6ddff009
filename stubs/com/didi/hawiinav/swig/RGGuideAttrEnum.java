// Stand-in for the native route-guidance engine's SWIG intersection guide attribute enum (com.didi.hawiinav.swig); swigValue() is the engine's code.
package com.didi.hawiinav.swig;

public enum RGGuideAttrEnum {
    RG_GUIDE_ATTR_NONE, RG_GUIDE_ATTR_ENTRY, RG_GUIDE_ATTR_EXIT;

    public int swigValue() {
        return ordinal();
    }
}
