// Stand-in for the SWIG module of the native route-guidance engine (com.didi.hawiinav.swig): the engine's global
// functions. The Apollo callback set here is the one the engine asks its toggles of; RG_PG_* run the path matcher
// made by swig_hawiinav_didiJNI.RG_PG_CreateVPHandler.
package com.didi.hawiinav.swig;

public class swig_hawiinav_didi {

    private static ApolloCallBack apolloCallBack;

    public static void SetApolloCallBack(long callBack) {
        apolloCallBack = (ApolloCallBack) SwigObjects.get(callBack);
    }

    public static void RG_PG_SetRoute(long handle, GeoPoint_t points, int size) {
        PathMatcher matcher = (PathMatcher) SwigObjects.get(handle);
        if (matcher != null) {
            matcher.setRoute(points == null ? null : points.array, size);
        }
    }

    public static void RG_PG_Match(long handle, GPSLocation_t location, GPSLocation_t match) {
        PathMatcher matcher = (PathMatcher) SwigObjects.get(handle);
        if (matcher != null) {
            matcher.match(location, match);
        }
    }

    public static void RG_PG_DestroyVPHandler(long handle) {
        SwigObjects.remove(handle);
    }
}
