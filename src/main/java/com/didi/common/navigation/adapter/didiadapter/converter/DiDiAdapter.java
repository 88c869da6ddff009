/*
 * Translates the navigation module's common data and callback types into the types used by the
 * underlying navigation, route and map SDK packages, and back. Data conversions copy fields one by
 * one into newly created objects, renaming a few on the way. They use Converter for single
 * coordinates, and the list variants loop over the single-item methods. Callback conversions
 * return anonymous SDK-side listeners that hold the caller's callback and pass each SDK event to
 * an upper-layer method, converting arguments where the types differ. The class keeps no state, so
 * its methods can be called in any order; many return null for null input, while a few always
 * return a wrapper.
 */
package com.didi.common.navigation.adapter.didiadapter.converter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.navigation.adapter.didiadapter.NaviRouteDelegate;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.ICalculateDeltaZoomLevelCallback;
import com.didi.common.navigation.callback.navi.ILocationChangedListener;
import com.didi.common.navigation.callback.navi.INavigationCallback;
import com.didi.common.navigation.callback.navi.ISearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.callback.sctx.IRoutePersonalCallback;
import com.didi.common.navigation.callback.sctx.ISctxRouteChangeCallback;
import com.didi.common.navigation.data.DidiConfig;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.LaneInfo;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.Order;
import com.didi.common.navigation.data.PassNaviMode;
import com.didi.common.navigation.data.TtsText;
import com.didi.common.navigation.data.WayPoint;
import com.didi.hotpatch.Hack;
import com.didi.map.hawaii.DidiSCTXRouteDriver;
import com.didi.map.hawaii.RoutePersonalListener;
import com.didi.map.hawaii.SctxRouteWatcher;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.route.NavMapController;
import com.didi.map.route.RouteInfo;
import com.didi.map.route.callback.MapOverlayController;
import com.didi.map.route.callback.RouteLoadListener;
import com.didi.map.route.callback.RouteUpdateListener;
import com.didi.navi.api.ErrorCallback;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.LatestLocationListener;
import com.didi.navi.api.MapMarker;
import com.didi.navi.api.NavCounters;
import com.didi.navi.api.NaviController;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.api.model.NaviOrder;
import com.didi.navi.api.PlanarPoint;
import com.didi.navi.api.RoutePoint;
import com.didi.navi.api.RouteSegment;
import com.didi.navi.api.TrafficEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 将DiDi数据类转成TXDiDi类的转换器
 *
 */
public class DiDiAdapter {

    /**
     * Every conversion is static, so an instance holds nothing and callers can use the class
     * without creating one.
     */
    public DiDiAdapter() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {}
        }
    }

    /**
     * 将NaviDataSource转换成NaviRoute
     *
     * @param route DiDi Route
     * @return Common Route
     */
    public static NaviRoute convertFromDidiNaviRoute(NaviDataSource route) {
        // A null source yields null rather than a route around an empty delegate.
        if (route == null) {
            return null;
        }

        // The source is handed to a NaviRouteDelegate and the common route is built around that
        // delegate; convertToDidiNaviRoute depends on this delegate type to get back to the SDK
        // route.
        NaviRouteDelegate impl = new NaviRouteDelegate(route);
        return new NaviRoute(impl);
    }

    /**
     * 将NaviRoute转换成NaviDataSource
     *
     * @param route Common Route
     * @return DiDi Route
     */
    public static NaviDataSource convertToDidiNaviRoute(NaviRoute route) {
        // Only routes whose delegate is a NaviRouteDelegate, such as those made by
        // convertFromDidiNaviRoute, can be turned back. A null route, or one backed by any other
        // delegate, yields null instead of throwing a ClassCastException.
        if (route == null || !(route.getDelegate() instanceof NaviRouteDelegate)) {
            return null;
        }

        // The instanceof check above guards this cast, so it cannot fail here.
        return ((NaviRouteDelegate) route.getDelegate()).getRoute();
    }

    /**
     * 将RoutePoint转换成WayPoint
     *
     * @param routePoint DIDI WayPoint
     * @return 通用WayPoint
     */
    public static WayPoint convertFromDidiWayPoint(RoutePoint routePoint) {
        if (routePoint == null) {
            return null;
        }

        // Fields map by meaning rather than by name: the SDK point's index becomes coorIndex,
        // passPointIndex keeps its name, and the coordinate goes through Converter into the common
        // LatLng type.
        WayPoint wayPoint = new WayPoint();
        wayPoint.coorIndex = routePoint.index;
        wayPoint.passPointIndex = routePoint.passPointIndex;
        wayPoint.point = Converter.convertFromDidiLatLng(routePoint.point);

        return wayPoint;
    }

    /**
     * 将WayPoint转成对应的DIDI RoutePoint
     *
     * @param wayPoint 通用WayPoint
     * @return DIDI RoutePoint
     */
    public static RoutePoint convertToDidiWayPoint(WayPoint wayPoint) {
        if (wayPoint == null) {
            return null;
        }

        // Mirror of convertFromDidiWayPoint: coorIndex goes back into index and the coordinate is
        // converted to the SDK LatLng type.
        RoutePoint routePoint = new RoutePoint();
        routePoint.index = wayPoint.coorIndex;
        routePoint.passPointIndex = wayPoint.passPointIndex;
        routePoint.point = Converter.convertToDidiLatLng(wayPoint.point);

        return routePoint;
    }

    /**
     * 同{@link #convertFromDidiWayPoint(RoutePoint)},用于列表
     */
    public static List<WayPoint> convertFromDidiWayPoints(List<RoutePoint> routePoints) {
        // An empty list is treated like null and gives null, not an empty list, so callers must
        // null-check the result even when they passed a non-null list.
        if (routePoints == null || routePoints.isEmpty()) {
            return null;
        }

        // Null elements are not skipped; each becomes a null WayPoint. Three points with a null in
        // the middle therefore give three entries with a null in the middle, in the same order.
        List<WayPoint> wayPoints = new ArrayList<>(routePoints.size());

        for (RoutePoint routePoint : routePoints) {
            wayPoints.add(convertFromDidiWayPoint(routePoint));
        }

        return wayPoints;
    }

    /**
     * 同{@link #convertToDidiWayPoint(WayPoint)},用于列表
     */
    public static List<RoutePoint> convertToDidiWayPoints(List<WayPoint> wayPoints) {
        // As in the reverse list method, both null and empty input give null.
        if (wayPoints == null || wayPoints.isEmpty()) {
            return null;
        }

        // The output matches the input in size and order; a null WayPoint becomes a null
        // RoutePoint entry rather than being dropped.
        List<RoutePoint> routePoints = new ArrayList<>(wayPoints.size());
        for (WayPoint wayPoint : wayPoints) {
            routePoints.add(convertToDidiWayPoint(wayPoint));
        }

        return routePoints;
    }

    /**
     * 将通用GPS信息转换成DIDIGpsPoint信息
     *
     * @param gpsLocation 通用GPS
     * @return DIDI GPS类型
     */
    public static GpsPoint convertToDidiGpsLocation(GpsLocation gpsLocation) {
        // A null location gives null; the latest-location listener below passes this straight to
        // the SDK when no location is known.
        if (gpsLocation == null) {
            return null;
        }

        GpsPoint point = new GpsPoint();
        point.latitude = gpsLocation.latitude;
        point.longitude = gpsLocation.longitude;
        point.accuracy = gpsLocation.accuracy;
        point.bearing = gpsLocation.direction;
        point.provider = gpsLocation.provider;
        point.altitude = gpsLocation.altitude;
        point.time = gpsLocation.time;
        // Field names differ between the two types: direction feeds bearing, velocity feeds speed,
        // localTime feeds timestamp, and isCache feeds cached. The other fields copy across under the same names.
        point.speed = gpsLocation.velocity;
        point.timestamp = gpsLocation.localTime;
        point.cached = gpsLocation.isCache;

        return point;
    }

    /**
     * 将{@link DidiConfig}转换为{@link NaviController.NaviSettings}
     *
     * @param config 滴滴配置
     * @return 腾讯Navi配置
     */
    public static NaviController.NaviSettings convertToTencentDidiConfig(DidiConfig config) {
        if (config == null) {
            return null;
        }

        // Only three settings are carried over, and retryCount lands in maxRetries under a
        // different name; every other NaviSettings field keeps the value its constructor gives it.
        NaviController.NaviSettings settings = new NaviController.NaviSettings();
        settings.reTryDelayTime = config.reTryDelayTime;
        settings.maxRetries = config.retryCount;
        settings.mapRecoverAfterTouch = config.mapRecoverAfterTouch;

        return settings;
    }

    /**
     * 将上层回调从{@link ISctxRouteChangeCallback}转换为{@link SctxRouteWatcher.NavDemoToCallback}
     *
     * @param callback 路线变化回调
     * @return 腾讯路线变化回调
     */
    public static SctxRouteWatcher.NavDemoToCallback convertToTencentSctxRouteChangeCallback(final ISctxRouteChangeCallback callback) {
        // Unlike the search callbacks further down, this never returns null: a null callback still
        // gets a wrapper, which then drops each event.
        return new SctxRouteWatcher.NavDemoToCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {}
                }
            }

            @Override
            public void onRouteComing(LatLng driverPosition, LatLng from, LatLng to) {
                if (callback != null) {
                    // All three positions go through Converter into the common LatLng type before
                    // the callback sees them.
                    callback.onRouteComing(Converter.convertFromDidiLatLng(driverPosition), Converter.convertFromDidiLatLng(from), Converter.convertFromDidiLatLng(to));
                }
            }
        };
    }

    /**
     * 将{@link NavLogger}转换为{@link ErrorCallback}
     *
     * @param logger 日志回调
     * @return 滴滴日志回调
     */
    public static ErrorCallback convertToDidiNavLogger(final NavLogger logger) {
        // A wrapper is returned even for a null logger; error reports then go nowhere.
        return new ErrorCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {}
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (logger != null) {
                    // The error code and message pass through unchanged as a log entry.
                    logger.onLog(errorCode, msg);
                }
            }
        };
    }

    /**
     * 将{@link DriverProperty}转换为{@link RouteInfo}
     *
     * @param property 属性
     * @return 滴滴司机属性
     */
    public static RouteInfo convertToDidiDriverProperty(DriverProperty property) {
        if (property == null) {
            return null;
        }

        // Four identity fields are copied under the same names; any other RouteInfo field stays at
        // its default.
        RouteInfo info = new RouteInfo();
        info.driverId = property.driverId;
        info.driverPhoneNumber = property.driverPhoneNumber;
        info.driverTicket = property.driverTicket;
        info.traverId = property.traverId;

        return info;
    }

    /**
     * 将上层回调从{@link IRoutePersonalCallback}转换为{@link RoutePersonalListener}
     *
     * @param callback 路线个性化回调
     * @return 路线个性化回调
     */
    public static RoutePersonalListener convertToDidiRoutePersonalCallback(final IRoutePersonalCallback callback) {
        // A null callback still yields a listener, which then ignores the results it receives.
        return new RoutePersonalListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {}
                }
            }

            @Override
            public void onRoutePersonalResult(int status, String message) {
                if (callback != null) {
                    // Status and message are forwarded without change.
                    callback.onRoutePersonalResult(status, message);
                }
            }
        };
    }

    /**
     * 将上层回调从{@link ISctxRouteChangeCallback}转换为{@link SctxRouteWatcher.NavDemoToCallback}
     *
     * @param callback 路线变化回调
     * @return 路线变化回调
     */
    public static SctxRouteWatcher.NavDemoToCallback convertToDidiSctxRouteChangeCallback(final ISctxRouteChangeCallback callback) {
        // The forwarding matches convertToTencentSctxRouteChangeCallback: positions are converted,
        // and a null callback drops events without error.
        return new SctxRouteWatcher.NavDemoToCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {}
                }
            }

            @Override
            public void onRouteComing(LatLng driverPosition, LatLng from, LatLng to) {
                if (callback != null) {
                    callback.onRouteComing(Converter.convertFromDidiLatLng(driverPosition), Converter.convertFromDidiLatLng(from), Converter.convertFromDidiLatLng(to));
                }
            }
        };
    }

    /**
     * 将上层传下来的枚举转换为SCTX内部的枚举
     *
     * @param navtype 上层的枚举
     * @return 下层的枚举
     */
    public static DidiSCTXRouteDriver.DriverNavType convertToSctxNavType(DriverNavType navtype) {
        // Stays null when the input is null or when its string form matches none of the six SDK
        // names.
        DidiSCTXRouteDriver.DriverNavType type = null;
        if (navtype != null) {
            // Matching compares string forms rather than identity or position, so the two types
            // only need to share constant names. For example, an input whose string form is
            // SOSO_THIRD selects SOSO_THIRD wherever it is declared in either type.
            if (navtype.toString().equals(DidiSCTXRouteDriver.DriverNavType.AMAP_NATIVE.toString())) {
                type = DidiSCTXRouteDriver.DriverNavType.AMAP_NATIVE;
            } else if (navtype.toString().equals(DidiSCTXRouteDriver.DriverNavType.AMAP_THIRD.toString())) {
                type = DidiSCTXRouteDriver.DriverNavType.AMAP_THIRD;
            } else if (navtype.toString().equals(DidiSCTXRouteDriver.DriverNavType.BAIDU_THIRD.toString())) {
                type = DidiSCTXRouteDriver.DriverNavType.BAIDU_THIRD;
            } else if (navtype.toString().equals(DidiSCTXRouteDriver.DriverNavType.SOSO_NATIVE.toString())) {
                type = DidiSCTXRouteDriver.DriverNavType.SOSO_NATIVE;
            } else if (navtype.toString().equals(DidiSCTXRouteDriver.DriverNavType.SOSO_THIRD.toString())) {
                type = DidiSCTXRouteDriver.DriverNavType.SOSO_THIRD;
            } else if (navtype.toString().equals(DidiSCTXRouteDriver.DriverNavType.DIDI_NATIVE.toString())) {
                type = DidiSCTXRouteDriver.DriverNavType.DIDI_NATIVE;
            }
        }

        return type;
    }

    /**
     * 同{@link #convertFromDidiNaviRoute(NaviDataSource)},用于列表
     *
     * @param dataSources
     */
    public static ArrayList<NaviRoute> convertFromDidiNaviRouteList(ArrayList<NaviDataSource> dataSources) {
        // Unlike the way-point list methods, an empty list gives an empty list here, not null.
        if (dataSources == null) {
            return null;
        }

        // Null entries are dropped, so the result can be shorter than the input: [a, null, b]
        // yields two routes.
        ArrayList<NaviRoute> naviDataSources = new ArrayList<>();
        for (int i = 0, len = dataSources.size(); i < len; i++) {
            NaviRoute naviDataSource = convertFromDidiNaviRoute(dataSources.get(i));

            if (naviDataSource != null) {
                naviDataSources.add(naviDataSource);
            }
        }

        return naviDataSources;
    }

    /**
     * 同{@link Converter#convertToDidiLatLng},用于列表
     */
    public static ArrayList<LatLng> convertToDidiLatLngList(List<com.didi.common.map.model.LatLng> mapLatLngs) {
        // Null input gives null, while an empty list gives an empty list.
        if (mapLatLngs == null) {
            return null;
        }

        ArrayList<LatLng> didiLatLngs = new ArrayList<>();
        for (int i = 0, len = mapLatLngs.size(); i < len; i++) {
            LatLng didiLatLng = Converter.convertToDidiLatLng(mapLatLngs.get(i));

            // Entries that Converter turns into null are left out, so an index in the output need
            // not match the same index in the input.
            if (didiLatLng != null) {
                didiLatLngs.add(didiLatLng);
            }
        }

        return didiLatLngs;
    }

    /**
     * 将上层回调从{@link ISearchRouteCallback}转换为{@link RouteUpdateListener}
     *
     * @param callback 路线搜索回调
     * @return 路线搜索回调
     */
    public static RouteUpdateListener convertToDidiSearchRouteCallback(final ISearchRouteCallback callback) {
        // A null callback yields null, so the SDK receives no listener at all rather than one that
        // does nothing.
        if (callback == null) {
            return null;
        }

        return new RouteUpdateListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {}
                }
            }

            @Override
            public void onUpdateStart() {
                // The SDK's update start is reported upward as the start of a search.
                callback.onBeginToSearch();
            }

            @Override
            public void onRouteUpdated(ArrayList<NaviDataSource> naviDataSources, String entityName) {
                // Updated routes go through convertFromDidiNaviRouteList, which drops null
                // entries, so a null list reaches the callback as null. The entity name passes
                // through unchanged.
                callback.onFinishToSearch(convertFromDidiNaviRouteList(naviDataSources), entityName);
            }
        };
    }

    /**
     * 将上层回调从{@link ISearchOffRouteCallback}转换为{@link RouteLoadListener}
     *
     * @param callback 偏航重算回调
     * @return 偏航重算回调
     */
    public static RouteLoadListener convertToDidiSearchOffRouteCallback(final ISearchOffRouteCallback callback) {
        // A null callback yields a null listener, as with the route-update conversion.
        if (callback == null) {
            return null;
        }

        return new RouteLoadListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {}
                }
            }

            @Override
            public void onLoadStart() {
                // The start of a load is reported the same way as the start of a search.
                callback.onBeginToSearch();
            }

            @Override
            public void onRouteLoaded(ArrayList<NaviDataSource> naviDataSources, String entityName) {
                // Loaded routes are converted exactly like updated search results, including the
                // dropping of null entries.
                callback.onFinishToSearch(convertFromDidiNaviRouteList(naviDataSources), entityName);
            }

            @Override
            public void onLoadError() {
                // A load error is reported as a failed off-route retry.
                callback.onOffRouteRetryFail();
            }

            @Override
            public void onLoadCancel() {
                // A cancelled load is reported upward as onNavigationFence.
                callback.onNavigationFence();
            }
        };
    }

    /**
     * 将上层回调从{@link ILocationChangedListener}转换为{@link LatestLocationListener}
     *
     * @param listener 自定义定位回调
     * @return 自定义定位回调
     */
    public static LatestLocationListener convertToDidiGetLatestLocationListener(final ILocationChangedListener listener) {
        // A null listener gives null, so the SDK gets no location source.
        if (listener == null) {
            return null;
        }

        return new LatestLocationListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {}
                }
            }

            @Override
            public GpsPoint getLocation() {
                // The location is requested from the listener on every call and converted each
                // time. A null last-known location reaches the SDK as a null GpsPoint.
                return convertToDidiGpsLocation(listener.getLastKnownLocation());
            }
        };
    }

    /**
     * 将上层{@link Order}转换为{@link NaviOrder}
     *
     * @param order 自定义order
     * @return 滴滴订单
     */
    public static NaviOrder convertToDidiOrder(Order order) {
        if (order == null) {
            return null;
        }

        // Only the order id, business type and scene go into the NaviOrder constructor.
        return new NaviOrder(order.orderId, order.bizType, order.scene);
    }

    /**
     * MapMarker 转换为 通用 LaneInfo
     *
     * @param marker MapMarker
     * @return 通用 LaneInfo
     */
    public static LaneInfo convertFromDidiLaneInfo(MapMarker marker) {
        if (marker == null) {
            return null;
        }

        // The marker's icon becomes laneBitmap, and its position goes through Converter into
        // mapPoint. Flag, lane and startIndex are copied under the same names.
        LaneInfo laneInfo = new LaneInfo();
        laneInfo.flag = marker.flag;
        laneInfo.lane = marker.lane;
        laneInfo.laneBitmap = marker.icon;
        laneInfo.startIndex = marker.startIndex;
        laneInfo.mapPoint = Converter.convertFromDidiLatLng(marker.position);

        return laneInfo;
    }

    /**
     * 将上层多气泡Adapter转换为滴滴多气泡回调
     */
    public static DidiMap.MultiInfoWindowAdapter convertToDidiMultiPositionInfoWindowAdapter(final Map.MultiPositionInfoWindowAdapter adapter) {
        // A null adapter gives null, so the map gets no multi-window adapter.
        if (adapter == null) {
            return null;
        }

        return new DidiMap.MultiInfoWindowAdapter() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {}
                }
            }

            @Override
            public View[] getInfoWindow(Marker marker) {
                // The marker argument is ignored: every marker that asks gets the views the
                // adapter returns.
                return adapter.getInfoWindow();
            }

            @Override
            public View[] getOverturnInfoWindow(Marker marker) {
                // The flipped variant also ignores which marker is asking.
                return adapter.getOverturnInfoWindow();
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Contents come from the adapter alone, as for the other two methods.
                return adapter.getInfoContents();
            }
        };
    }

    /**
     * 将上层回调从{@link INavigationCallback}转换为{@link MapOverlayController}
     *
     * @param callback 导航控制器回调
     * @return 滴滴导航控制器回调
     */
    public static MapOverlayController convertToDidiNaviCallback(final INavigationCallback callback) {
        // A null callback yields null rather than a controller that forwards nowhere.
        if (callback == null) {
            return null;
        }

        // Each MapOverlayController method here carries one navigation event: the method the SDK
        // calls decides which INavigationCallback method runs, and its arguments pass along. For
        // example, setZIndex(n) delivers n as the total distance left. Methods with empty bodies
        // drop their calls.
        return new MapOverlayController() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {}
                }
            }

            @Override
            public void attachMap() {
                // attachMap is delivered as the start of a route recomputation.
                callback.onRecomputeRouteStarted();
            }

            @Override
            public void detachMap() {
                // detachMap is delivered as a completed turn.
                callback.onTurnCompleted();
            }

            @Override
            public void clearAll() {
                // clearAll is delivered as leaving the route.
                callback.onOffRoute();
            }

            @Override
            public void enableTraffic() {
                callback.onTurnStart();
            }

            @Override
            public void disableTraffic() { /*该功能上层未使用*/ }

            @Override
            public void setIndexedPoints(ArrayList<Integer> arrayList, ArrayList<LatLng> arrayList1) { /*该功能上层未使用*/ }

            @Override
            public void addPoint(LatLng latLng) { /*该功能上层未使用*/ }

            @Override
            public void addOverlay(PlanarPoint planarPoint) { /*该功能上层未使用*/}

            @Override
            public void setLabelItems(String s, ArrayList<TrafficEvent> arrayList) { /*该功能上层未使用*/}

            @Override
            public void addLabel(String s, RouteSegment routeSegment, NavCounters navCounters) { /*该功能上层未使用*/}

            @Override
            public void setClickable(boolean isClickable) {
                // The boolean passes through unchanged as the GPS on/off flag.
                callback.onGpsSwitched(isClickable);
            }

            @Override
            public void setDraggable(boolean isDraggable) {
                // The boolean passes through unchanged as the recompute-finished flag.
                callback.onRecomputeRouteFinished(isDraggable);
            }

            @Override
            public void setFlat(boolean isFlat) {
                // The flag is delivered as the near-road state.
                callback.onNearRoad(isFlat);
            }

            @Override
            public void setColorByTag(String s, int i) { /*该功能上层未使用*/}

            @Override
            public void setIconByTag(String s, Drawable drawable) {
                // The tag string and drawable are delivered as a camera enlargement to show.
                callback.onShowCameraEnlargement(s, drawable);
            }

            @Override
            public void setBackgroundIcon(String s, Drawable drawable) {
                // The tag string and drawable are delivered as a crossing enlargement to show.
                callback.onShowCrossingEnlargement(s, drawable);
            }

            @Override
            public void setLabelStyle(String s, MapMarker mapMarker) {
                // The marker is converted into a LaneInfo first; a null marker reaches the
                // callback as null lane info.
                callback.onShowLanePicture(s, convertFromDidiLaneInfo(mapMarker));
            }

            @Override
            public void focusTag(String s) {
                // The tag string is delivered as a highway entry name.
                callback.onHighWayEntry(s);
            }

            @Override
            public void selectByTag(String s) {
                // The tag string is delivered as the current road name.
                callback.onUpdateDrivingRoadName(s);
            }

            @Override
            public void clearSelection() {
                callback.onHideCrossingEnlargement();
            }

            @Override
            public void hideByTag(String s) {
                // The tag string is delivered as a highway exit name.
                callback.onHighWayExit(s);
            }

            @Override
            public void hideAll() {
                // hideAll is delivered as arrival at the destination.
                callback.onArriveDestination();
            }

            @Override
            public void showAll() {
                callback.onHideCameraEnlargement();
            }

            @Override
            public void removeByTag(String s) {
                // The tag string is delivered as the next road name.
                callback.onSetNextRoadName(s);
            }

            @Override
            public void removeLabel(String s) {
                // Only the text is filled in: the voice text has a null path and type 0, so the
                // callback receives the bare string as a broadcast.
                TtsText ttsText = new TtsText();
                ttsText.path = null;
                ttsText.type = 0;
                ttsText.text = s;
                callback.onVoiceBroadcast(ttsText);
            }

            @Override
            public void refresh() {
                callback.onHideLanePicture();
            }

            @Override
            public void destroy() { /*该功能上层未使用*/}

            @Override
            public void setZIndex(int i) {
                // The integer is delivered as total distance left.
                callback.onSetDistanceTotalLeft(i);
            }

            @Override
            public void removeOverlay(int i) {
                // The integer is delivered as distance to the next event.
                callback.onSetDistanceToNextEvent(i);
            }

            @Override
            public void setEnabled(boolean isVisible) {
                // The boolean is delivered as the GPS status.
                callback.onGpsStatusChanged(isVisible);
            }

            @Override
            public void commit() { /*该功能上层未使用*/}

            @Override
            public void setOpacity(int i) {
                // The integer is delivered as the count of valid satellites.
                callback.onSatelliteValidCountChanged(i);
            }

            @Override
            public void setOverlayIds(int i, long[] longs) {
                // The integer and the long array are delivered together as turn-direction data,
                // with the array passed as the same reference.
                callback.onTurnDirection(i, longs);
            }

            @Override
            public void enableBuildings() {
                // enableBuildings is delivered as entering a mountain road.
                callback.onEnterMountainRoad();
            }

            @Override
            public void disableBuildings() {
                // disableBuildings is delivered as leaving a mountain road.
                callback.onExitMountainRoad();
            }

            @Override
            public void enable3D() { /*上层未回调该方法*/ }

            @Override
            public void disable3D() { /*上层未回调该方法*/ }
        };
    }

    /**
     * 将上层回调从{@link com.didi.common.map.Map.MultiPositionInfoWindowAdapter}转换为{@link DidiMap.MultiInfoWindowAdapter}
     *
     * @param adapter 多气泡Adapter
     * @return 多气泡回调
     */
    public static DidiMap.MultiInfoWindowAdapter convertToDiDitMultiPositionInfoWindowAdapter(
            final Map.MultiPositionInfoWindowAdapter adapter) {
        // Behaves like convertToDidiMultiPositionInfoWindowAdapter: a null adapter gives null, and
        // the returned adapter forwards all three requests.
        if (adapter == null) {
            return null;
        }

        return new DidiMap.MultiInfoWindowAdapter() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {}
                }
            }

            @Override
            public View[] getInfoWindow(Marker marker) {
                // The marker argument is ignored here too, so every marker gets the same views.
                return adapter.getInfoWindow();
            }

            @Override
            public View[] getOverturnInfoWindow(Marker marker) {
                return adapter.getOverturnInfoWindow();
            }

            @Override
            public View getInfoContents(Marker marker) {
                return adapter.getInfoContents();
            }
        };
    }

    /**
     * 将上层回调从{@link com.didi.common.navigation.callback.navi.ICalculateDeltaZoomLevelCallback}转换为{@link NavMapController.ZoomCallback}
     *
     * @param callback 缩放级别计算回调
     * @return 缩放级别计算回调
     */
    public static NavMapController.ZoomCallback convertToDiDiCalculateDeltaZoomLevelCallback(final ICalculateDeltaZoomLevelCallback callback) {
        // A null callback gives null.
        if (callback == null) {
            return null;
        }

        return new NavMapController.ZoomCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {}
                }
            }

            @Override
            public void onZoomChanged(float v) {
                // The float from onZoomChanged reaches onResult unchanged.
                callback.onResult(v);
            }
        };
    }

    /**
     * 将上层{@link PassNaviMode}转换为滴滴导航模式值
     *
     * @param mode 上报驾驶模式
     * @return 非{@link PassNaviMode#MODE_AUTO_PASS_NAVI}时为1，否则（含null）为0
     */
    public static int convertToDidiPassNaviMode(PassNaviMode mode) {
        // Null is checked first, so a null mode never reaches getmPassNaviMode and falls through
        // to 0.
        return (mode != null && mode.getmPassNaviMode() != PassNaviMode.MODE_AUTO_PASS_NAVI ? 1 : 0);
    }
}
