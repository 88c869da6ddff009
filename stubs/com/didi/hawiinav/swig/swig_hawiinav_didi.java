// Stand-in for the SWIG module of the native route-guidance engine (com.didi.hawiinav.swig): the engine's global
// functions. The Apollo callback set here is the one the engine asks its toggles of; RG_PG_* run the path matcher
// made by swig_hawiinav_didiJNI.RG_PG_CreateVPHandler. RG_* drive a guidance instance: it keeps the callback and
// the last matched fix (a fix matches where it is: the stand-in decodes no route data, so it lists no route points,
// names, lights, traffic or display items and raises no guidance events).
package com.didi.hawiinav.swig;

import java.math.BigInteger;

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

    public static void LogJavaConfig(int control, boolean open) {
    }

    public static SWIGTYPE_p_void RG_Create() {
        return new SWIGTYPE_p_void();
    }

    public static void RG_Destroy(SWIGTYPE_p_void handle) {
        handle.callback = null;
    }

    public static void rg_api_setcallback(SWIGTYPE_p_void handle, rg_api_callback callback) {
        handle.callback = callback;
    }

    public static void rg_api_SetReadyToAddRouteCallback(SWIGTYPE_p_void handle, boolean ready) {
        if (handle != null) {
            handle.readyToAddRoute = ready;
        }
    }

    public static int RG_SetGuideType(int type) {
        return 0;
    }

    public static int RG_OpeningVoice(SWIGTYPE_p_void handle, RGGPSPoint_t point, RGOpeningScenceEnum scene) {
        return 0;
    }

    public static int RG_SetRgData(SWIGTYPE_p_void handle, byte[] data, int length, int sendTime, int type) {
        return 0;
    }

    public static int RG_SetOriData(SWIGTYPE_p_void handle, byte[] data, int length, int sendTime, int type) {
        return 0;
    }

    public static void RG_AddNewRouteData(SWIGTYPE_p_void handle, byte[] data, int length, int routeId, int type) {
    }

    public static void RG_SetTrafficStatus(SWIGTYPE_p_void handle, byte[] data, int length) {
    }

    public static void RG_SetGPSPoint(SWIGTYPE_p_void handle, RGGPSPoint_t in, RGGPSPoint_t out, int[] guideType) {
        RG_SetGPSPointNoGpsAngle(handle, in, out);
    }

    public static void RG_SetGPSPointNoGpsAngle(SWIGTYPE_p_void handle, RGGPSPoint_t in, RGGPSPoint_t out) {
        copy(in, out);
        if (handle != null) {
            handle.matched = new RGGPSPoint_t();
            copy(in, handle.matched);
        }
    }

    public static int RG_GetMatchedPoint(SWIGTYPE_p_void handle, BigInteger routeId, RGGPSPoint_t out) {
        if (handle == null || handle.matched == null) {
            return -1;
        }
        copy(handle.matched, out);
        return 0;
    }

    private static void copy(RGGPSPoint_t in, RGGPSPoint_t out) {
        RGMapRoutePoint_t pos = new RGMapRoutePoint_t();
        pos.geoPoint.lng = in.getRouteMapPos().geoPoint.lng;
        pos.geoPoint.lat = in.getRouteMapPos().geoPoint.lat;
        pos.coorIdx = -1;
        out.setRouteMapPos(pos);
        out.setHeading(in.getHeading());
        out.setVelocity(in.getVelocity());
        out.setAccuracy(in.getAccuracy());
        out.setTimestamp(in.getTimestamp());
        out.setSource(in.getSource());
    }

    public static void RG_GetLastMatchedDisplayIntersectionItem(SWIGTYPE_p_void handle, RGDIInfo_t out) {
    }

    public static void RG_GetLastMatchedDisplayDestinationItem(SWIGTYPE_p_void handle, RGDIInfo_t out) {
    }

    public static void RG_GetTrafficLines(SWIGTYPE_p_void handle, BigInteger routeId, int[] count, RGTrafficLine_t_pp out) {
    }

    public static void RG_GetMapPoints(SWIGTYPE_p_void handle, BigInteger routeId, int[] count, RGGeoPoint_t_pp out) {
    }

    public static void RG_GetTrafficLights(SWIGTYPE_p_void handle, BigInteger routeId, int[] count, RGMapRoutePoint_t_pp out) {
    }

    public static void RG_GetRouteTags(SWIGTYPE_p_void handle, BigInteger routeId, int[] count, RGRouteTag_t_pp out) {
    }

    public static void RG_GetEtas(SWIGTYPE_p_void handle, BigInteger routeId, int[] count, RGRemainTime_t_pp out) {
    }

    public static void RG_GetMarkerSections(SWIGTYPE_p_void handle, BigInteger routeId, int[] count, RGMarkerSection_t_pp out) {
    }

    public static void RG_GetRoadNames(SWIGTYPE_p_void handle, BigInteger routeId, int[] count, RGRoadName_t_pp out) {
    }

    public static void RG_GetCanRouteIds(SWIGTYPE_p_void handle, int[] count, ng_uint64_pp out) {
        if (handle.routeId != null) {
            out.items = new BigInteger[] {handle.routeId};
            count[0] = 1;
        }
    }

    public static BigInteger RG_GetCurRouteId(SWIGTYPE_p_void handle) {
        return handle.routeId == null ? BigInteger.ZERO : handle.routeId;
    }

    public static void RG_ExclusiveSelectRoute(SWIGTYPE_p_void handle, BigInteger routeId) {
        handle.routeId = routeId;
    }

    public static void RG_NonExclusiveSelectRoute(SWIGTYPE_p_void handle, BigInteger routeId) {
        if (handle.routeId == null) {
            handle.routeId = routeId;
        }
    }

    public static void RG_GetRouteType(SWIGTYPE_p_void handle, int[] type) {
    }

    public static int RG_PassViaPoint(SWIGTYPE_p_void handle) {
        return 0;
    }

    public static void RG_SetVPMode(SWIGTYPE_p_void handle, VPMode_t mode) {
    }

    public static void RG_SetVpAccLimit(int limit) {
    }

    public static void RG_SetVpOutWayDis(int distance) {
    }

    public static int RG_UpdateApolloPara() {
        return 0;
    }

    public static int RG_SetMatchRadius(int radius1, int radius2) {
        return 0;
    }

    public static byte[] cdata_UShort(SWIGTYPE_p_unsigned_short p, int size) {
        return java.util.Arrays.copyOf(p.bytes, Math.min(p.bytes.length, 2 * size));
    }
}
