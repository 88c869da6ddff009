// Stand-in for the native route-guidance engine's SWIG opening voice scene enum (com.didi.hawiinav.swig): when the engine speaks its opening words; swigToEnum maps the app's scene code.
package com.didi.hawiinav.swig;

public enum RGOpeningScenceEnum {
    RGOpeningScence_Start, RGOpeningScence_Reroute;

    public static RGOpeningScenceEnum swigToEnum(int value) {
        return values()[value];
    }
}
