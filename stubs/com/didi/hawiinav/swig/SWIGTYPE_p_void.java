// Stand-in for the native route-guidance engine's SWIG opaque handle type (com.didi.hawiinav.swig): one guidance engine instance: its callback, the last matched fix and the chosen route.
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_void {

    rg_api_callback callback;
    boolean readyToAddRoute;
    RGGPSPoint_t matched;
    java.math.BigInteger routeId;
}
