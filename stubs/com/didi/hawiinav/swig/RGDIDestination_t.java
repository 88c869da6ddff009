// Stand-in for the native route-guidance engine's SWIG destination item struct (com.didi.hawiinav.swig): which
// pass point or destination it is.
package com.didi.hawiinav.swig;

public class RGDIDestination_t {
    long destNo;

    public long getDestNo() {
        return destNo;
    }
}
