// Stand-in for the SWIG module of the native route-guidance engine (com.didi.hawiinav.swig): the engine's global
// functions. The Apollo callback set here is the one the engine asks its toggles of.
package com.didi.hawiinav.swig;

public class swig_hawiinav_didi {

    private static ApolloCallBack apolloCallBack;

    public static void SetApolloCallBack(long callBack) {
        apolloCallBack = (ApolloCallBack) SwigObjects.get(callBack);
    }
}
