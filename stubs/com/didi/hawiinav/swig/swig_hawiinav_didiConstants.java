// Stand-in for the native route-guidance engine's SWIG constants (com.didi.hawiinav.swig): text buffer sizes of the engine's items.
package com.didi.hawiinav.swig;

public class swig_hawiinav_didiConstants {

    public static final int RG_MAX_SIZE_NAME = 64;
    public static final int RG_MAX_SIZE_ROUTE_NAME = 64;
    public static final int RG_MAX_SIZE_MSG = 256;
}
