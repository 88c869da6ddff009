// Stand-in for the SWIG director type (com.didi.hawiinav.swig) of an Apollo experiment's parameters as the native
// route-guidance engine reads them; a subclass answers, the base gives the defaults.
package com.didi.hawiinav.swig;

public class ApolloExperiment {

    public float getParam(byte[] key, float defValue) {
        return defValue;
    }

    public int getParam(byte[] key, int defValue) {
        return defValue;
    }
}
