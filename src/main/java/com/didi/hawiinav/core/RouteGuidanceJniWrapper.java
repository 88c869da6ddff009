/*
 * Wraps a native route-guidance engine behind synchronized Java methods that share one native
 * handle. init creates the handle and must run before other calls. destroy releases it and sets
 * the field back to null. Most methods pass a route id to the native layer as a BigInteger and
 * read back a count plus a pointer to a native array. They walk that array into Java lists,
 * converting Mercator coordinates to GeoPoint and UTF-16 buffers to String. buildRouteInfo
 * combines several of these queries into a single Route object.
 */
package com.didi.hawiinav.core;

import android.support.annotation.NonNull;
import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.NaviEventTracker;
import com.didi.hawiinav.route.model.Route;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIIntersection_t;
import com.didi.hawiinav.swig.RGDIKindEnum;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGGeoPoint_t_pp;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_tArray;
import com.didi.hawiinav.swig.RGMapRoutePoint_t_pp;
import com.didi.hawiinav.swig.RGMarkerSection_t;
import com.didi.hawiinav.swig.RGMarkerSection_tArray;
import com.didi.hawiinav.swig.RGMarkerSection_t_pp;
import com.didi.hawiinav.swig.RGOpeningScenceEnum;
import com.didi.hawiinav.swig.RGRemainTime_t;
import com.didi.hawiinav.swig.RGRemainTime_tArray;
import com.didi.hawiinav.swig.RGRemainTime_t_pp;
import com.didi.hawiinav.swig.RGRoadName_t;
import com.didi.hawiinav.swig.RGRoadName_tArray;
import com.didi.hawiinav.swig.RGRoadName_t_pp;
import com.didi.hawiinav.swig.RGRouteTag_t;
import com.didi.hawiinav.swig.RGRouteTag_tArray;
import com.didi.hawiinav.swig.RGRouteTag_t_pp;
import com.didi.hawiinav.swig.RGTrafficLine_t;
import com.didi.hawiinav.swig.RGTrafficLine_tArray;
import com.didi.hawiinav.swig.RGTrafficLine_t_pp;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;
import com.didi.hawiinav.swig.SWIGTYPE_p_void;
import com.didi.hawiinav.swig.VPMode_t;
import com.didi.hawiinav.swig.ng_uint64Array;
import com.didi.hawiinav.swig.ng_uint64_pp;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.core.model.route.RoutePoint;
import com.didi.util.NavLog;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RouteGuidanceJniWrapper {
    /**
     * Created by init and released by destroy, so it is null before the first init and after
     * destroy. Some methods check it for null and do nothing; others pass it to the native layer
     * unchecked. Every access is inside a synchronized method, so the instance monitor guards it.
     */
    private SWIGTYPE_p_void nativeHandle = null;

    public static class Placeholder {
    }

    /**
     * Filled only by getLastIntersectionInfo. The initial values below remain in place for any
     * field that method does not overwrite.
     */
    public static class IntersectionInfo {
        /**
         * Stays 0 when no destination item is matched, because getLastIntersectionInfo returns
         * before setting it.
         */
        public int remainTime = 0; // 剩余时间
        public int remainDistance = 0; // 剩余距离
        public int intersectionType = 1; // 转向点类型
        /**
         * Overwritten by readUtf16String, which can return null, so this default does not
         * guarantee a non-null name.
         */
        public String outRoadName = "无名路";
        public int distanceToIntersection = 0;  // 转向移动距离
        public int coorIdx = 0;
        public int shapeOffset = 0;

        /**
         * 转向点的位置
         */
        public final GeoPoint position = new GeoPoint();


        public int actionLength = 0; // 转向箭头长度
        public long connectLength = 0; // 车道线连接箭头长度
    }

    public synchronized int setGuideType(int i){
        return swig_hawiinav_didi.RG_SetGuideType(i);
    }

    /**
     * The integer scene is mapped to a native enum with swigToEnum before the call. The location
     * is converted with toNative.
     */
    public synchronized int openingVoice(LocationInput location,int scence){
        RGOpeningScenceEnum rgose;
        rgose = RGOpeningScenceEnum.swigToEnum(scence);
        return swig_hawiinav_didi.RG_OpeningVoice(nativeHandle,location.toNative(),rgose);
    }

    /**
     * The compressed buffer c takes precedence: when c is non-null, data is ignored, and c goes to
     * RG_SetRgData with the caller's dataType. Otherwise data goes to RG_SetOriData with the type
     * fixed at 0. Returns 0 without calling the native layer when the handle is null or both
     * buffers are null. sendTime is divided by 1000 and cast to int, so 5500 becomes 5.
     */
    public synchronized int setNavData(byte[] data,byte[] c,long sendTime,int dataType) {
        int ret = 0;
        Log.v("morgan", "RouteGuidanceJniWrapper-setNavData");

        if(null != nativeHandle && null != c)
        {
            ret = swig_hawiinav_didi.RG_SetRgData(nativeHandle,c,c.length,(int)(sendTime/1000),dataType);
        }
        else if (null != nativeHandle && data != null) {
            NaviEventTracker.trackRouteType("dlh in RG_SetOriData function");
            HawiiLog.logVerbose("jni setNavData,data size :" + data.length);
            ret = swig_hawiinav_didi.RG_SetOriData(nativeHandle, data, data.length, (int)(sendTime/1000), 0);
        }
        return ret;
    }


    /**
     * Converts the fix to a native point and lets the native layer fill a fresh output point
     * through RG_SetGPSPointNoGpsAngle. The result is converted back to LocationInput. The native
     * return value is not inspected.
     */
    public synchronized LocationInput matchPointNoAngle(LocationInput location)
    {
        RGGPSPoint_t input_point = location.toNative();
        RGGPSPoint_t matched_point = new RGGPSPoint_t();
        swig_hawiinav_didi.RG_SetGPSPointNoGpsAngle(nativeHandle, input_point, matched_point);
        return LocationInput.fromNative(matched_point);
    }


    /**
     * Same flow as matchPointNoAngle but through RG_SetGPSPoint. The caller's len array is handed
     * to the native call as is.
     */
    public synchronized LocationInput matchPoint(LocationInput gps,@NonNull int[] len) {
        RGGPSPoint_t data = gps.toNative();
        RGGPSPoint_t ret = new RGGPSPoint_t();
        swig_hawiinav_didi.RG_SetGPSPoint(nativeHandle, data, ret,len);
        return LocationInput.fromNative(ret);
    }

    /**
     * The native call fills pointNum[0] with the segment count and lines with a pointer to the
     * segment array. When the count is 0, or an exception is logged, the result is null rather
     * than an empty list. Each segment becomes a RoutePoint with type 1, the status enum's integer
     * value, begin and end coordinate indices, and both end positions converted from Mercator.
     */
    public synchronized List<RoutePoint> getTrafficLines(long routeId) {
        try {
            int[] pointNum = new int[1];
            RGTrafficLine_t_pp lines = new RGTrafficLine_t_pp();
            swig_hawiinav_didi.RG_GetTrafficLines(nativeHandle, BigInteger.valueOf(routeId), pointNum, lines.cast());
            if (pointNum[0] != 0) {
                RGTrafficLine_tArray lineSection_Arr = RGTrafficLine_tArray.frompointer(lines.value());
                List<RoutePoint> trafficLines = new ArrayList<RoutePoint>();
                for (int i = 0; i < pointNum[0]; i++) {
                    RGTrafficLine_t line = lineSection_Arr.getitem(i);
                    RoutePoint tempPath = new RoutePoint();
                    tempPath.type = 1;
                    tempPath.status = line.getStatus().swigValue();
                    tempPath.startIndex = line.getTargetBeginPos().getCoorIdx();
                    tempPath.endIndex = line.getTargetEndPos().getCoorIdx();
                    tempPath.startPoint = GeoConverter.newGeoPointFromMercator(line.getTargetBeginPos().getGeoPoint().getLng(), line.getTargetBeginPos().getGeoPoint().getLat());
                    tempPath.endPoint = GeoConverter.newGeoPointFromMercator(line.getTargetEndPos().getGeoPoint().getLng(), line.getTargetEndPos().getGeoPoint().getLat());
                    trafficLines.add(tempPath);
                }
                return trafficLines;
            }
        } catch (Exception e) {NavLog.logCrash(e);}


        return null;
    }

    /**
     * The native logging configuration is applied before RG_Create, and only when no handle exists
     * yet, so repeated init calls keep the same handle. applyMatchRadiusConfig still runs on every
     * call.
     */
    public synchronized void init() {
        if (null == nativeHandle) {
            swig_hawiinav_didi.LogJavaConfig(HWLog.getJniLogControl(), HWLog.jniLogOpen());
            HWLog.i(1, "jni_log_control", "jni_log_level=" + HWLog.getJniLogControl());
            nativeHandle = swig_hawiinav_didi.RG_Create();
        }

        applyMatchRadiusConfig();
    }

    public synchronized void setCallback(NavApiCallback callback) {
        if (null != nativeHandle) {
            swig_hawiinav_didi.rg_api_setcallback(nativeHandle, callback);
        }
    }

    public synchronized void setReadyToAddRouteCallback(boolean ready) {
        swig_hawiinav_didi.rg_api_SetReadyToAddRouteCallback(nativeHandle, ready);

    }

    /**
     * Skipped when the handle or data is null. len is passed as given rather than taken from
     * data.length.
     */
    public synchronized void setTrafficStatus(byte[] data, int len) {
        if ((null != nativeHandle) && (null != data)) {
            swig_hawiinav_didi.RG_SetTrafficStatus(nativeHandle, data, len);
        }
    }

    /**
     * data is dereferenced for its length in the log line before the native call, so a null buffer
     * throws here.
     */
    public synchronized void addNewRouteData(byte[] data, int routeID, int type) {
        NavLog.d("morgan", "RouteGuidanceJniWrapper-RG_AddNewRouteData");
        HawiiLog.logVerbose("jni RG_AddNewRouteData,data size :" + data.length);
        swig_hawiinav_didi.RG_AddNewRouteData(nativeHandle, data, data.length, routeID, type);
    }

    /**
     * Returns null when the handle is null, when the last displayed item is not an intersection,
     * or when an exception is logged. The intersection position is converted from Mercator into
     * the existing position object.
     */
    public synchronized IntersectionInfo getLastIntersectionInfo() {
        try {
            if (null != nativeHandle)
            {
                RGDIInfo_t next_di_info = new RGDIInfo_t();
                swig_hawiinav_didi.RG_GetLastMatchedDisplayIntersectionItem(nativeHandle, next_di_info);
                IntersectionInfo intersection_info = null;
                // The intersection fields are filled first. A second native query then supplies
                // the destination item for the remaining distance and time.
                if (next_di_info.getInfoKind() == RGDIKindEnum.RGDIKind_Intersection) {
                    intersection_info = new IntersectionInfo();
                    RGDIIntersection_t dii = next_di_info.getInfoDIIntersection();
                    intersection_info.intersectionType = (int)dii.getIntersection();

                    intersection_info.coorIdx = dii.getTargetPos().getCoorIdx();
                    intersection_info.shapeOffset = dii.getTargetPos().getShapeOffset();
                    RGGeoPoint_t geoPoint = dii.getTargetPos().getGeoPoint();
                    com.didi.map.common.asset.GeoConverter.setGeoPointFromMercator(geoPoint.getLng(), geoPoint.getLat(), intersection_info.position);
                    intersection_info.outRoadName = readUtf16String(dii.getOutRoadName(),swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME);
                    intersection_info.distanceToIntersection = next_di_info.getDistanceOfVehicleToTarget();
                    intersection_info.actionLength = (int)dii.getActionLength();
                    intersection_info.connectLength = dii.getConnectLength();

                    RGDIInfo_t last_di_info = new RGDIInfo_t();
                    swig_hawiinav_didi.RG_GetLastMatchedDisplayDestinationItem(nativeHandle, last_di_info);
                    // If no destination item is matched, the intersection data is returned with
                    // remainDistance and remainTime left at 0.
                    if (last_di_info.getInfoKind() != RGDIKindEnum.RGDIKind_Destination) {
                        return intersection_info;
                    }

                    intersection_info.remainDistance = last_di_info.getDistanceOfVehicleToTarget();
                    intersection_info.remainTime = last_di_info.getTimeOfVehicleToTarget();
                }
                return intersection_info;
            }
        }catch (Exception e) {NavLog.logCrash(e);}


        return null;
    }

    /**
     * Flattens the same segments that getTrafficLines reads into one integer list of triples:
     * status value, begin coordinate index, end coordinate index. For example, two segments
     * produce six entries. Returns null when the count is 0 or an exception is logged.
     */
    public synchronized List<Integer> getTrafficLineData(long routeId)
    {
        try {
            int[] pointNum = new int[1];
            RGTrafficLine_t_pp lines = new RGTrafficLine_t_pp();
            swig_hawiinav_didi.RG_GetTrafficLines(nativeHandle, BigInteger.valueOf(routeId), pointNum, lines.cast());
            if (pointNum[0] != 0) {
                RGTrafficLine_tArray lineSection_Arr = RGTrafficLine_tArray.frompointer(lines.value());
                List<Integer> trafficLines = new ArrayList<Integer>();

                for (int i=0; i < pointNum[0]; i++)
                {
                    RGTrafficLine_t line = lineSection_Arr.getitem(i);

                    trafficLines.add(line.getStatus().swigValue());

                    trafficLines.add(line.getTargetBeginPos().getCoorIdx());
                    trafficLines.add(line.getTargetEndPos().getCoorIdx());

                }
                return trafficLines;
            }
        } catch (Exception e) {NavLog.logCrash(e);}


        return null;

    }
    public synchronized void setVpAccLimit(int lim) {
        HawiiLog.logVerbose("jni RG_SetVpAccLimit,acc :" + lim);
        swig_hawiinav_didi.RG_SetVpAccLimit(lim);
    }

    public synchronized int updateApolloPara() {
        return swig_hawiinav_didi.RG_UpdateApolloPara();
    }
    /**
     * Remaining time is divided by 60 with integer division, so 125 becomes 2. The route name
     * holds the given native id as text, while route.routeId is replaced by a generated id. Each
     * helper below re-enters this object's monitor, which Java allows. A null result from a helper
     * leaves the matching collection unchanged.
     */
    public synchronized Route buildRouteInfo(long routeId) {
        RGDIInfo_t last_di_info = new RGDIInfo_t();
        swig_hawiinav_didi.RG_GetLastMatchedDisplayDestinationItem(nativeHandle, last_di_info);
        Route route = new Route(last_di_info.getTimeOfVehicleToTarget()/60, last_di_info.getDistanceOfVehicleToTarget());
        route.setRouteName(String.valueOf(routeId));
        List<GeoPoint> geoPoints = getMapPoints(routeId);
        if (null != geoPoints) {
            route.shape.addAll(geoPoints);
        }
        List<RouteSectionWithName> routeSectionWithNames = getRoadNames(routeId);
        if (null != routeSectionWithNames) route.sections.addAll(routeSectionWithNames);
        route.routeId = RouteIdHelper.generateRouteId(route.routeType);
        List<GeoPoint> trafficLightList = getTrafficLights(routeId);
        if (null != trafficLightList) route.geoPoints.addAll(trafficLightList);
        List<RoutePoint> trafficLinePath = getTrafficLines(routeId);
        if (null != trafficLinePath) route.points.addAll(trafficLinePath);
        List<Integer> trafficLineData = getTrafficLineData(routeId);
        if (null != trafficLineData) route.indices.addAll(trafficLineData);

        return route;
    }

    public synchronized void setVpOutWayDis(int dis) {
        HawiiLog.logVerbose("jni RG_SetVpOutWayDis,dis :" + dis);
        swig_hawiinav_didi.RG_SetVpOutWayDis(dis);
    }

    /**
     * A value of 0 selects automatic via-point passing and any other value selects manual passing.
     * Nothing is sent when the handle is null.
     */
    public synchronized int setViaPointMode(int vpmode) {
        int ret = 1;
        if (null != nativeHandle) {
            if (vpmode == 0) {
                //自动经过模式
                swig_hawiinav_didi.RG_SetVPMode(nativeHandle, VPMode_t.AutoPassViaPointMode);
            } else {
                //手动经过模式
                swig_hawiinav_didi.RG_SetVPMode(nativeHandle, VPMode_t.ManualPassViaPointMode);
            }
        }
        return ret;
    }

    /**
     * The native id is an unsigned 64-bit value wrapped in a BigInteger. longValue keeps only its
     * low 64 bits.
     */
    public synchronized long getCurRouteId() {
        return swig_hawiinav_didi.RG_GetCurRouteId(nativeHandle).longValue();
    }


    /**
     * Returns the route shape as GeoPoints converted from Mercator, sized to the native count.
     * Returns null when the count is 0 or an exception is logged.
     */
    public synchronized List<GeoPoint> getMapPoints(long routeid) {
        try {
            int[] pointNum = new int[1];
            RGGeoPoint_t_pp points = new RGGeoPoint_t_pp();
            swig_hawiinav_didi.RG_GetMapPoints(nativeHandle, BigInteger.valueOf(routeid), pointNum, points.cast());
            if (pointNum[0] != 0)
            {
                List<GeoPoint> routeSectionPoints = new ArrayList<>(pointNum[0]);
                RGGeoPoint_tArray RGGeoPoint_tArr = RGGeoPoint_tArray.frompointer(points.value());
                    for (int i = 0; i < pointNum[0]; i++)
                    {
                        RGGeoPoint_t geoPoint = RGGeoPoint_tArr.getitem(i);
                        routeSectionPoints.add(GeoConverter.newGeoPointFromMercator(geoPoint.getLng(),geoPoint.getLat()));
                    }
                    return routeSectionPoints;
            }
        } catch (Exception e) {NavLog.logCrash(e);}



        return null;
    }

    /**
     * Unlike the other list readers, this returns an empty list rather than null when the native
     * count is 0. Each unsigned id is stored as a Long through longValue.
     */
    public synchronized List getCanRouteIds() {
        try {
            List routeList = new LinkedList();
            int[] size = new int[1];
            ng_uint64_pp idsPointer = new ng_uint64_pp();
            swig_hawiinav_didi.RG_GetCanRouteIds(nativeHandle, size, idsPointer.cast());
            ng_uint64Array idArray = ng_uint64Array.frompointer(idsPointer.value());
            for (int i1 = 0; i1 < size[0]; i1++) {
                routeList.add(Long.valueOf(idArray.getitem(i1).longValue()));
            }
            return routeList;
        } catch (Exception e) {NavLog.logCrash(e);}


        return null;
    }

    /**
     * Only the geographic point of each native route point is kept; coordinate indices are
     * dropped. Returns null when the count is 0 or an exception is logged.
     */
    public synchronized List<GeoPoint> getTrafficLights(long routeid) {
        try {
            int[] pointNum = new int[1];
            RGMapRoutePoint_t_pp points = new RGMapRoutePoint_t_pp();
            swig_hawiinav_didi.RG_GetTrafficLights(nativeHandle, BigInteger.valueOf(routeid), pointNum, points.cast());
            if (pointNum[0] != 0) {
                List<GeoPoint> traffiLightLists = new ArrayList<GeoPoint>(pointNum[0]);
                RGMapRoutePoint_tArray RGMapRoutePoint_tArr = RGMapRoutePoint_tArray.frompointer(points.value());

                for (int i = 0; i < pointNum[0]; i++) {
                    RGMapRoutePoint_t point = RGMapRoutePoint_tArr.getitem(i);
                    RGGeoPoint_t geoPoint = point.getGeoPoint();
                    traffiLightLists.add(GeoConverter.newGeoPointFromMercator(geoPoint.getLng(), geoPoint.getLat()));
                }

                return traffiLightLists;
            }
        } catch (Exception e) {NavLog.logCrash(e);}


        return null;
    }

    /**
     * A non-zero native return code is treated as failure and turned into null. Otherwise the
     * filled native point is returned unconverted.
     */
    public synchronized RGGPSPoint_t getMatchedPoint(long routeid)
    {
        RGGPSPoint_t c = new RGGPSPoint_t();
        int ret = swig_hawiinav_didi.RG_GetMatchedPoint(nativeHandle,BigInteger.valueOf(routeid),c);
        if ( ret != 0 ) // failed
        {
            c = null;
        }
        return c;
    }



    /**
     * Clearing the field after RG_Destroy makes a second destroy call a no-op. A later init then
     * creates a new native handle.
     */
    public synchronized void destroy() {
        if (null != nativeHandle) {
            swig_hawiinav_didi.RG_Destroy(nativeHandle);
            nativeHandle = null;
        }
    }

    /**
     * Both radii default to 10 when the experiment does not define them. The call reaches the
     * native layer only when the toggle allows it and both values are positive. Otherwise it
     * returns -1, and so does a parameter of 0.
     */
    public synchronized int applyMatchRadiusConfig() {
        IToggle toggle = Apollo.getToggle("hawaii_android_navi_for_mm_match_radius");
        if (toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            int radius1 = exp.getParam("mm_radius1", 10);
            int radius2 = exp.getParam("mm_radius2", 10);
            if (radius1 > 0 && radius2 > 0) {
                return swig_hawiinav_didi.RG_SetMatchRadius(radius1, radius2);
            }
        }

        return -1;
    }

    /**
     * Only the first tag whose key is ABTest decides the result: value A gives false and any other
     * value gives true. No tags, no ABTest key, or a logged exception all give false.
     */
    public synchronized boolean isAbTestVariant(long routeid) {
        try {
            int[] size = new int[1];
            RGRouteTag_t_pp tag_t_pp = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(nativeHandle, BigInteger.valueOf(routeid), size, tag_t_pp.cast());
            if (size[0] != 0) {
                RGRouteTag_t value;

                RGRouteTag_tArray array = RGRouteTag_tArray.frompointer(tag_t_pp.value());
                Placeholder holder;

                for (int i = 0; i < size[0]; ++i) {
                    holder = new Placeholder();
                    value = array.getitem(i);
                    if (value.getKey().equals("ABTest")) {
                        if (value.getValue().equals("A")) {
                            return false;
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {NavLog.logCrash(e);}

        return false;
    }

    public synchronized int reserved() {
        return 0;
    }

    /**
     * The native call fills result[0]. -1 is returned only when an exception is logged.
     */
    public synchronized int getRouteType(long routeID) {
        try {
            int[] result = new int[1];
            swig_hawiinav_didi.RG_GetRouteType(nativeHandle, result);
            return result[0];
        } catch (Exception e) {NavLog.logCrash(e);}

        return -1;
    }

    /**
     * Returns 1 without calling the native layer when the handle is null. Otherwise it returns the
     * native result.
     */
    public synchronized int getPassViaPoint() {
        int ret = 1;
        if (null != nativeHandle) {
            ret = swig_hawiinav_didi.RG_PassViaPoint(nativeHandle);
        }
        return ret;
    }

    /**
     * Only the first entry of the native ETA array is used. A count of 0, a null array wrapper, or
     * a logged exception gives -1.
     */
    public synchronized long getRemainTime(long routeID) {
        try {
            int[] size = new int[1];
            RGRemainTime_t_pp result = new RGRemainTime_t_pp();
            swig_hawiinav_didi.RG_GetEtas(nativeHandle, BigInteger.valueOf(routeID), size, result.cast());
            if (size[0] == 0) {
                return -1;
            }
            RGRemainTime_tArray array = RGRemainTime_tArray.frompointer(result.value());
            if (null == array) return -1;
            RGRemainTime_t time;
            if (size[0] > 0) {
                time = array.getitem(0);
                return time.getTime();
            }
        } catch (Exception e) {NavLog.logCrash(e);}



        return -1;
    }

    /**
     * Unlike isAbTestVariant, the scan continues past a charge tag whose value is not 1. The
     * result is true as soon as any charge tag equals 1.
     */
    public synchronized boolean hasChargeTag(long routeID) {
        try {
            int[] size = new int[1];
            RGRouteTag_t_pp tag_t_pp = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(nativeHandle, BigInteger.valueOf(routeID), size, tag_t_pp.cast());
            if (size[0] != 0) {
                RGRouteTag_t value;

                RGRouteTag_tArray array = RGRouteTag_tArray.frompointer(tag_t_pp.value());

                for (int i = 0; i < size[0]; ++i) {
                    value = array.getitem(i);
                    if (value.getKey().equals("charge")) {
                        String chargeTag = value.getValue();
                        if (chargeTag != null && "1".equals(chargeTag)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {NavLog.logCrash(e);}

        return false;
    }

    /**
     * The route id is passed to the native layer as a BigInteger built from its decimal text. Each
     * native section becomes a MarkerSection carrying that id, begin and end coordinate indices,
     * and both end points converted from Mercator. Returns null when the count is 0 or an
     * exception is logged.
     */
    public synchronized List<MarkerSection> getMarkerSections(long routeID) {
        try {
            int[] sectionNum = new int[1];
            RGMarkerSection_t_pp sections = new RGMarkerSection_t_pp();
            swig_hawiinav_didi.RG_GetMarkerSections(nativeHandle, new BigInteger(String.valueOf(routeID)), sectionNum, sections.cast());
            if (sectionNum[0] != 0) {
                List<MarkerSection> markerSections = new ArrayList<>();
                RGMarkerSection_tArray section_Arr = RGMarkerSection_tArray.frompointer(sections.value());
                RGMarkerSection_t markerSection;
                RGMapRoutePoint_t startPos;
                RGMapRoutePoint_t endPos;
                RGGeoPoint_t geoPoint;
                GeoPoint start;
                GeoPoint end;
                MarkerSection tempSection;

                for (int i = 0; i < sectionNum[0]; i++) {
                    markerSection = section_Arr.getitem(i);
                    startPos = markerSection.getBeginPos();
                    endPos = markerSection.getEndPos();
                    geoPoint = startPos.getGeoPoint();
                    start = GeoConverter.newGeoPointFromMercator(geoPoint.getLng(), geoPoint.getLat());
                    geoPoint = endPos.getGeoPoint();
                    end = GeoConverter.newGeoPointFromMercator(geoPoint.getLng(), geoPoint.getLat());
                    tempSection = new MarkerSection();

                    tempSection.routeId = routeID;
                    tempSection.beginIndex = startPos.getCoorIdx();
                    tempSection.endIndex = endPos.getCoorIdx();
                    tempSection.beginPoint = start;
                    tempSection.endPoint = end;

                    markerSections.add(tempSection);
                }
                return markerSections;
            }
        } catch (Exception e) {NavLog.logCrash(e);}



        return null;
    }

    /**
     * Each native name entry becomes a section spanning its begin and end coordinate indices. The
     * UTF-16 name is read up to RG_MAX_SIZE_NAME and passed through
     * ByteEncoder.toZeroTerminatedUtf16 before being stored. Returns null when the count is 0 or
     * an exception is logged.
     */
    public synchronized List<RouteSectionWithName> getRoadNames(long routeID) {
        try {
            int[] sectionNum = new int[1];
            RGRoadName_t_pp names = new RGRoadName_t_pp();
            swig_hawiinav_didi.RG_GetRoadNames(nativeHandle, new BigInteger(String.valueOf(routeID)), sectionNum, names.cast());
            if (sectionNum[0] != 0) {
                List<RouteSectionWithName> nameList = new ArrayList<>(sectionNum[0]);
                RGRoadName_tArray name_Arr = RGRoadName_tArray.frompointer(names.value());
                RouteSectionWithName tempSection;
                RGRoadName_t roadName;

                for (int i = 0; i < sectionNum[0]; i++) {
                    tempSection = new RouteSectionWithName();
                    roadName = name_Arr.getitem(i);
                    tempSection.startNum = roadName.getBeginPos().getCoorIdx();
                    tempSection.endNum = roadName.getEndPos().getCoorIdx();
                    tempSection.roadName = com.didi.map.common.asset.ByteEncoder.toZeroTerminatedUtf16(
                            readUtf16String(roadName.getRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_NAME));
                    nameList.add(tempSection);
                }
                return nameList;
            }
        } catch (Exception e) {NavLog.logCrash(e);}

        return null;
    }

    /**
     * Uses the native exclusive selection. multiChooseRoute below uses the non-exclusive variant
     * with the same id conversion.
     */
    public synchronized void chooseRoute(long routeid) {
        HawiiLog.logVerbose("jni RG_ChooseRoute,routeID :" + routeid);
        swig_hawiinav_didi.RG_ExclusiveSelectRoute(nativeHandle, new BigInteger(String.valueOf(routeid)));
    }

    public synchronized void multiChooseRoute(long routeid){
        HawiiLog.logVerbose("jni RG_MultiChooseRoute,routeID :" + routeid);
        swig_hawiinav_didi.RG_NonExclusiveSelectRoute(nativeHandle, new BigInteger(String.valueOf(routeid)));
    }

    /**
     * Returns null when p is null, when the copied buffer is null or empty, or when the UTF-16LE
     * charset is unsupported. p_size is passed unchanged to cdata_UShort.
     */
    public static String readUtf16String(SWIGTYPE_p_unsigned_short p, int p_size) {
        String s = null;
        if (p != null) {
            try {
                byte[] byteArray = swig_hawiinav_didi.cdata_UShort(p, p_size);
                if (byteArray != null && byteArray.length != 0) {
                    // 按UTF-16LE查找\0\0终止符，统计字符数
                    int length = 0;
                    // Steps two bytes per UTF-16LE code unit and stops at the first pair of zero
                    // bytes. A trailing odd byte is never counted. Without a terminator, the count
                    // is half the buffer length rounded down.
                    for (int i = 0; i + 1 < byteArray.length;) {
                        if (byteArray[i] == 0x00  && byteArray[i + 1] == 0x00) {
                            break;
                        }
                        length ++;
                        i += 2;
                    }
                    // The buffer is fetched again from the native side and decoded over 2 * length
                    // bytes. For example, bytes 0x41 0x00 0x42 0x00 0x00 0x00 give length 2, so 4
                    // bytes decode to AB.
                    s = new String(swig_hawiinav_didi.cdata_UShort(p, p_size), 0, 2 * length, "UTF-16LE");
                }

            } catch (UnsupportedEncodingException uee) {
                NavLog.logCrash(uee);
            }
        }
        return s;
    }

    /**
     * 读取int数组中的码点，遇到0或达到limit时结束
     * @param limit 最大搜索长度
     */
    public static String readIntArrayString(int[] data, int limit) {
        // Returns null for a null array, an empty array, or a code point rejected by the String
        // constructor, whose exception is logged.
        String s = null;
        if (data != null) {
            try {
                if (data.length != 0) {
                    int i = 0;
                    // limit is clamped to the array length so it can never index past the end. A
                    // limit of 0 or less stops the loop at once and yields an empty string.
                    if (limit > data.length) {
                        limit = data.length;
                    }
                    int len = 0;
                    // For example, data {72, 105, 0, 88} with limit 10 clamps limit to 4 and stops
                    // at the zero, so len is 2 and the result is Hi.
                    while (i < data.length) {
                        if (i >= limit || data[i] == 0) break;
                        len++;
                        i++;
                    }
                    s = new String(data, 0, len);
                }
            } catch (Exception e) {
               NavLog.logCrash(e);
            }
        }
        return s;
    }

    /**
     * Built only by getMarkerSections. The begin and end indices are the native coordinate indices
     * of the section ends, and routeId is the id that was queried.
     */
    public static class MarkerSection {
        public int beginIndex;
        public int endIndex;
        public GeoPoint beginPoint;
        public GeoPoint endPoint;
        public long routeId;
    }
}
