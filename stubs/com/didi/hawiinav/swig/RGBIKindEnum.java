// Stand-in for the native route-guidance engine's SWIG behaviour item kind enum (com.didi.hawiinav.swig); swigValue() is the engine's code.
package com.didi.hawiinav.swig;

public enum RGBIKindEnum {
    RGBIKind_None, RGBIKind_Outway, RGBIKind_Arrive, RGBIKind_Hint, RGBIKind_DownloadEnlargeMap;

    public int swigValue() {
        return ordinal();
    }
}
