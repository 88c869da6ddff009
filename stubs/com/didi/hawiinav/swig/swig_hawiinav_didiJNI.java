// Stand-in for the SWIG JNI class of the native route-guidance engine (com.didi.hawiinav.swig): makes the engine's
// path matchers.
package com.didi.hawiinav.swig;

public class swig_hawiinav_didiJNI {

    public static long RG_PG_CreateVPHandler() {
        return SwigObjects.register(new PathMatcher());
    }
}
