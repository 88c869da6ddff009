// Stand-in for the native route-guidance engine's SWIG arrival item struct (com.didi.hawiinav.swig): whether the
// destination or which pass point was reached.
package com.didi.hawiinav.swig;

public class RGBIArrive_t {
    boolean isTerminal;
    long destNo;

    public boolean getIsTerminal() {
        return isTerminal;
    }

    public long getDestNo() {
        return destNo;
    }
}
