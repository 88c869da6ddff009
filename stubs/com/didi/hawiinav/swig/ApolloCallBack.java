// Stand-in for the SWIG director base (com.didi.hawiinav.swig) through which the native route-guidance engine asks
// the app for Apollo toggles by name; a subclass answers.
package com.didi.hawiinav.swig;

public class ApolloCallBack {

    private final long cPtr;

    public ApolloCallBack() {
        cPtr = SwigObjects.register(this);
    }

    public static long getCPtr(ApolloCallBack callBack) {
        return callBack == null ? 0 : callBack.cPtr;
    }

    public ApolloToggle getToggle(byte[] name) {
        return null;
    }
}
