/*
 * Process-wide static state for the navigation SDK: the app context; identifiers for the order,
 * trace, session and driver ticket; the car position; route flags; and a queue of recent GPS
 * fixes. Most setters log the new value through HWLog, then write a static field, which for
 * several accessors is one of NaviHelper's fields rather than a local one. Generated ids start
 * from the device id, which getDeviceId resolves once from appContext and caches. Whatever
 * appContext holds at that first call therefore fixes the id for the rest of the process.
 * resetTraceId and resetSessionId each replace their id with a fresh uppercase MD5 hex string.
 */
package com.didi.navi.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.log.LoggerInit;
import com.didi.hawaii.utils.LoopQueue;
import com.didi.hawaii.utils.MD5;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.state.NaviHelper;
import com.didi.util.NavLog;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Random;

@ClassLogInject(methodModifiers = 1, methodReg = "set\\w*")
public class NavigationGlobal {
    /**
     * Read only by getDeviceId on its first call; assigning it later does not change an already
     * cached device id.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext = null;

    public static String appKey;
    private static String deviceId = null;

    /**
     * Starts as an empty GeoPoint, but setCarPos also accepts null.
     */
    public static GeoPoint carPos = new GeoPoint();
    public static GeoPoint lastCarPos = new GeoPoint();
    public static int pathIndex;
    public static boolean dynamicRouteOpen = false;

    public static boolean gangAoTai = false;

    /**
     * 引导线开关
     */
    public static boolean guideLineOpen = true;
    /**
     * 连续重规划
     */
    public static boolean dynamicRouting = false;

    public static String phoneNumber;

    public static long startTime;
    public static long endTime;
    public static long lastUpdateTime;
    public static long lastSequence;

    public static GpsPoint realPos;

    public static String orderId = "";
    public static String driverTicket = "DRIVER_TICKET_PLACEHOLDER";
    public static String traceId = "";
    public static String backTraceId = "";
    public static String sessionId = "";

    public static int outwayType = 0;

    public static String routeEventId = "";

    public static int navigationStatus = 0;

    public NavigationGlobal() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Resolves the id at most once. An empty result or any exception stores the literal "NULL",
     * and since deviceId is then non-null, later calls return it without asking NaviHelper again.
     */
    public static String getDeviceId() {
        if (deviceId == null) {
            try {
                deviceId = NaviHelper.getImei(appContext);
                if (TextUtils.isEmpty(deviceId))
                    deviceId = "NULL";
            } catch (Exception e) {
                deviceId = "NULL";
            }
        }
        return deviceId;
    }

    public static NaviController.NaviSettings getNavSettings() {
        return NaviHelper.sNaviSettings;
    }

    /**
     * Returns NaviHelper.sArrivedDestination, so the result follows that flag rather than any
     * configuration stored here.
     */
    public static boolean isConfigEnabled() {
        return NaviHelper.sArrivedDestination;
    }

    /**
     * The argument reaches only the log line; every call, whether true or false, sets
     * NaviHelper.sInitialized to false.
     */
    public static void setIsSctx(boolean isSctx) {
        HWLog.i(1, null, "NavigationGlobal: setIsSctx (" + isSctx + ")");
        NaviHelper.sInitialized = false;
    }

    public static String getTraceId() {
        return traceId;
    }

    /**
     * The value is stored in NaviHelper.sNavVersion, and getNavVersion reads it back from there.
     */
    public static void setNavVersion(int navVersion) {
        HWLog.i(1, null, "NavigationGlobal: setNavVersion (" + navVersion + ")");
        NaviHelper.sNavVersion = navVersion;
    }

    public static int getNavVersion() {
        return NaviHelper.sNavVersion;
    }

    public static void setExtraInfo(String data) {
    }

    @Deprecated
    public static void setTestServer(boolean testServer) {
        HWLog.i(1, null, "NavigationGlobal: setTestServer (" + testServer + ")");
    }

    /**
     * The value is stored in NaviHelper.sDynamicTime.
     */
    public static void setDynamicTime(int dynamicTime) {
        HWLog.i(1, null, "NavigationGlobal: setDynamicTime (" + dynamicTime + ")");
        NaviHelper.sDynamicTime = dynamicTime;
    }

    public static String getSdkVersion() {
        return "0.0.4";
    }

    public static void setCarPos(GeoPoint pos) {
        HWLog.i(1, null, "NavigationGlobal: setCarpos (" + pos + ")");
        carPos = pos;
    }

    public static GeoPoint getCarPos() {
        return carPos;
    }

    /**
     * Checks carPos for null before converting, so a null position yields null instead of an
     * exception.
     */
    public static LatLng getCarLatLng() {
        if (null == carPos) {
            return null;
        } else {
            return MapUtil.getLatLngFromGeoPoint(carPos);
        }
    }

    public static int getPathIndex() {
        return pathIndex;
    }

    public static boolean isDynamicRouteOpen() {
        return dynamicRouteOpen;
    }

    public static void setDynamicRouteOpen(boolean dynamicRouteOpen) {
        HWLog.i(1, null, "NavigationGlobal: setDynamicRouteOpen (" + dynamicRouteOpen + ")");
        NavigationGlobal.dynamicRouteOpen = dynamicRouteOpen;
    }

    /**
     * Keeps the local copy and LoggerInit's copy in step; getPhoneNumber reads only the local
     * copy.
     */
    public static void setPhoneNumber(String data) {
        HWLog.i(1, null, "NavigationGlobal: setPhoneNumber (" + data + ")");
        phoneNumber = data;
        LoggerInit.setPhoneNumber(data);
    }

    /**
     * Nothing is stored in this class; the path lives only in LoggerInit.
     */
    public static void setLogPath(String data) {
        HWLog.i(1, null, "NavigationGlobal: setLogPath (" + data + ")");
        LoggerInit.setPath(data);
    }

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    public static boolean isGangAoTai() {
        return gangAoTai;
    }

    public static void setGangAoTai(boolean gangAoTai) {
        HWLog.i(1, null, "NavigationGlobal: setGangAoTai (" + gangAoTai + ")");
        NavigationGlobal.gangAoTai = gangAoTai;
    }

    public static boolean isGuideLineOpen() {
        return guideLineOpen;
    }

    public static void setGuideLineOpen(boolean guideLineOpen) {
        HWLog.i(1, null, "NavigationGlobal: setGuideLineOpen (" + guideLineOpen + ")");
        NavigationGlobal.guideLineOpen = guideLineOpen;
    }

    public static boolean isDynamicRouting() {
        return dynamicRouting;
    }

    public static void setDynamicRouting(boolean dynamicRouting) {
        HWLog.i(1, null, "NavigationGlobal: setDynamicRouting (" + dynamicRouting + ")");
        NavigationGlobal.dynamicRouting = dynamicRouting;
    }

    public static void setOrderId(String data) {
        HWLog.i(1, null, "NavigationGlobal: setOrderId (" + data + ")");
        orderId = data;
    }

    public static String getOrderId() {
        return orderId;
    }

    /**
     * The log line leaves out the ticket value itself. A null argument is stored as an empty
     * string, so it reads back as "" rather than null.
     */
    public static void setDriverTicket(String info) {
        HWLog.i(1, null, "NavigationGlobal: setDriverTicket ()");
        driverTicket = (info == null ? "" : info);
    }

    public static String getDriverTicket() {
        return driverTicket;
    }

    /**
     * Built with the argument 20; this one final instance is shared process-wide, and addGpsPoint
     * appends each fix without filtering.
     */
    public static final LoopQueue<GpsPoint> gpsQueue = new LoopQueue<GpsPoint>(20);

    public static void addGpsPoint(GpsPoint location) {
        gpsQueue.add(location);
    }

    /**
     * Gets the list from gpsQueue.getNowQueue(), logs each element's toString followed by a comma,
     * and returns that same list object.
     */
    public static ArrayList getRecentGpsPoints() {
        ArrayList<GpsPoint> list = gpsQueue.getNowQueue();

        StringBuilder str = new StringBuilder();
        for (GpsPoint gpsPoint : list) {
            str.append(gpsPoint.toString());
            str.append(",");
        }
        NavLog.log("navsdk", "20 gps points : " + str.toString());

        return list;
    }

    /**
     * Concatenates deviceId, the last six characters of the current millis string and a random
     * six-digit number, then MD5s the result. The random part is (1 + 9r) * 100000 with r in [0,
     * 1), so it falls between 100000 and 999999. A 13-character millis string gives characters 7
     * to 12. The 12 extra characters reserved in the builder fit exactly these two six-character
     * parts. The substring needs a millis string of at least six characters, which any current
     * clock gives.
     */
    public static String generateRandomId() {
        String deviceId = getDeviceId();
        StringBuilder variantId = new StringBuilder(deviceId.length() + 12).append(deviceId);
        String time = Long.toString(System.currentTimeMillis());
        int len = time.length();
        time = time.substring(len - 6, len);
        variantId.append(time).append((int)((1.0d + 9.0d * Math.random())*100000));
        return MD5.toMD5(variantId.toString());
    }

    /**
     * Empty input returns null rather than the url. Otherwise the url's existing parts are kept
     * and three fresh generateRandomId calls are made: one for span_id and two concatenated for
     * log_id.
     */
    public static String appendTraceParams(String url) {
        if (StringUtil.isEmpty(url)) {
            return null;
        }
        url = Uri.parse(url).buildUpon()
            .appendQueryParameter("caller_id", "android.sdk")
            .appendQueryParameter("span_id", generateRandomId())
            .appendQueryParameter("log_id", generateRandomId() + generateRandomId()).build().toString();
        return url;
    }

    public static void setBackTraceId(String data) {
        HWLog.i(1, null, "NavigationGlobal: setBackTraceId (" + data + ")");
        backTraceId = data;
    }

    public static String getBackTraceId() {
        return backTraceId;
    }

    public static GpsPoint getRealPos() {
        return realPos;
    }

    public static void setRealPos(GpsPoint realPos) {
        HWLog.i(1, null, "NavigationGlobal: setRealPos (" + realPos + ")");
        NavigationGlobal.realPos = realPos;
    }

    /**
     * Hashes deviceId, the current millis and Math.abs of a random int with MD5, then renders the
     * 16 digest bytes as 32 uppercase hex characters. On any exception the failure goes to
     * NavLog.logCrash and traceId keeps its previous value.
     */
    public static void resetTraceId()
    {
        HWLog.i(1, null, "NavigationGlobal: setTraceId ()");
        try {
            String traceWord = getDeviceId() + String.valueOf(System.currentTimeMillis())
                + Math.abs(new Random().nextInt());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bt = messageDigest.digest(traceWord.getBytes("UTF-8"));
            StringBuffer stringBuffer = new StringBuffer();
            // Java bytes run from -128 to 127, so negatives get 256 added to reach 0..255. Values
            // under 16 get a leading 0 so every byte yields two digits: -1 becomes 255, "ff", then
            // "FF"; 10 becomes "0a", then "0A".
            for (int i = 0; i < bt.length; i++) {
                int bb = bt[i];
                if (bb < 0) {
                    bb += 256;
                }
                if (bb < 16)
                    stringBuffer.append("0");
                stringBuffer.append(Integer.toHexString(bb));
            }
            traceId = stringBuffer.toString().toUpperCase();
        }catch(Exception e){
            NavLog.logCrash(e);
        }
    }

    /**
     * Same derivation as resetTraceId but writes sessionId. Each call hashes its own millis and
     * random draw, and neither reset touches the other id.
     */
    public static void resetSessionId() {
        HWLog.i(1, null, "NavigationGlobal: setSessionId ()");
        try {
            String traceWord = getDeviceId() + String.valueOf(System.currentTimeMillis())
                + Math.abs(new Random().nextInt());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bt = messageDigest.digest(traceWord.getBytes("UTF-8"));
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bt.length; i++) {
                int bb = bt[i];
                if (bb < 0) {
                    bb += 256;
                }
                if (bb < 16)
                    stringBuffer.append("0");
                stringBuffer.append(Integer.toHexString(bb));
            }
            sessionId = stringBuffer.toString().toUpperCase();
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setOutwayType(int data) {
        HWLog.i(1, null, "NavigationGlobal: setOutwayType (" + data + ")");
        outwayType = data;
    }

    public static int getOutwayType() {
        return outwayType;
    }

    public static void setRouteEventId(String data) {
        HWLog.i(1, null, "NavigationGlobal: setRouteEventId (" + data + ")");
        routeEventId = data;
    }

    public static String getRouteEventId() {
        return routeEventId;
    }

    public static int getNavigationStatus() {
        return navigationStatus;
    }

    public static void setNavigationStatus(int navigationStatus) {
        HWLog.i(1, null, "NavigationGlobal: setNavigationStatus (" + navigationStatus + ")");
        NavigationGlobal.navigationStatus = navigationStatus;
    }
}
