// Stand-in for the native route-guidance engine's SWIG remaining time struct (com.didi.hawiinav.swig): seconds left to a route's destination.
package com.didi.hawiinav.swig;

public class RGRemainTime_t {

    long time;

    public long getTime() {
        return time;
    }
}
