package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.navi.api.model.NaviOrder;
import com.didi.common.navigation.data.TtsText;
import com.didi.hawiinav.core.RouteSelectListener;
import com.didi.hawiinav.launch.params.NaviLaunchParams;
import com.didi.map.route.RoutePath;
import com.didi.navi.api.LatestLocationListener;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.api.NavigationGlobal;
import com.didi.navi.api.model.NaviSettings;
import com.didi.navi.api.model.RouteRequestOptions;
import com.didi.navi.core.model.NaviPoint;
import com.didi.navi.order.OrderCallback;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.NavCounters;
import com.didi.navi.api.NaviViewCallback;
import com.didi.navi.api.RouteSegment;
import com.didi.navi.api.TtsListener;
import com.didi.navi.order.RouteResponse;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import navi_guide_apply_service.NaviGuideServiceApply;
import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

/**
 * Stands in for the navigation SDK's passenger-side manager (the native engine behind it is not
 * rebuilt): it takes the order route the server sent (or a route from a path), follows the
 * locations fed to it along the current route and tells its view callback of the route, each
 * passed stretch, the car's position and the arrival, speaking through its voice listeners.
 */
public class NaviManager {
    private final String sessionId = UUID.randomUUID().toString();
    private NaviViewCallback callback;
    private TtsListener routeListener;
    private TtsListener ttsListener;
    private NavRoute route;
    private String style;
    private boolean started;
    private boolean paused;
    private boolean cameraLocked = true;
    private long timestamp;
    private final NavCounters counters = new NavCounters();
    private RouteCallback routeCallback;
    private OrderCallback orderCallback;
    private String phoneNumber;
    private NaviOrder order;
    private byte[] lastRequest;
    private SearchResult lastResult;
    private volatile boolean searchCancelled;

    /** What a route search brought: the routes (null without an answer), the server's code and message. */
    public static class SearchResult {
        public ArrayList<NavRoute> routes = new ArrayList<>();
        public int code;
        public String message = "";
        public final ParseInfo parseInfo = new ParseInfo();
    }

    public static class ParseInfo {
        /** Whether the server demands navigating by its route; the route server here sets none. */
        public boolean mandatory;
    }

    public interface StateListener {
        void onNaviStateChanged(int naviStatus);
    }

    public interface RouteCallback {
        void onRouteUpdate(NavRoute route);
    }

    public NaviManager(Context context) {
    }

    /** A route over the path's points, its id the path's index. */
    public static NavRoute findRoute(RoutePath path) {
        NaviGuideServiceApply.RouteGuidanceInfo.Builder info = NaviGuideServiceApply.RouteGuidanceInfo.newBuilder()
                .setRouteid(path.index);
        double length = 0;
        LatLng last = null;
        if (path.points != null) {
            for (LatLng p : path.points) {
                info.addCoor(Basic.DoublePoint.newBuilder().setDlat(p.latitude).setDlng(p.longitude)
                        .setLat((float) p.latitude).setLng((float) p.longitude));
                length += last == null ? 0 : NavigationWrapper_V2.distance(last, p);
                last = p;
            }
        }
        return new NavRoute(info.setDistance((int) length).build());
    }

    public void setNaviCallback(NaviViewCallback callback) {
        this.callback = callback;
    }

    public void setRouteListener(TtsListener listener) {
        routeListener = listener;
    }

    public void setTtsListener(TtsListener listener) {
        ttsListener = listener;
    }

    public void setCustomStyle(String style) {
        this.style = style;
    }

    public String getCustomStyle() {
        return style;
    }

    /** The order route answer's bytes: its first route becomes the current one. */
    public void feedRouteData(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(data);
            if (res.getRet() != 0 || !res.hasRouteEngineResPack()) {
                NavLog.log("passenger route data without a route: " + res.getRet());
                return;
            }
            NaviGuideServiceApply.RouteGuidanceInfos infos =
                    NaviGuideServiceApply.RouteGuidanceInfos.parseFrom(res.getRouteEngineResPack());
            if (infos.getRginfoCount() == 0) {
                return;
            }
            selectRoute(new NavRoute(infos.getRginfo(0)), true);
            if (callback != null) {
                RouteResponse response = new RouteResponse();
                response.routeData = data;
                callback.onTrafficData(response);
                callback.onRoutePlanned();
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    public void selectRoute(NavRoute route, boolean focus) {
        this.route = route;
        if (routeCallback != null && route != null) {
            routeCallback.onRouteUpdate(route);
        }
        if (focus && callback != null && route != null) {
            callback.onRouteUpdated(new ArrayList<Integer>(), new ArrayList<>(route.getRoutePoints()));
        }
    }

    public NavRoute getRoute() {
        return route;
    }

    public void start() {
        if (route == null) {
            return;
        }
        started = true;
        paused = false;
        if (callback != null) {
            callback.onStart();
        }
        speak("Navigation started, " + route.getRemainingDistance() + " meters to go");
    }

    public void stop() {
        started = false;
    }

    public void pause() {
        if (started && !paused) {
            paused = true;
            if (callback != null) {
                callback.onNaviPaused();
            }
        }
    }

    public void resume() {
        if (started && paused) {
            paused = false;
            if (callback != null) {
                callback.onNaviResumed();
            }
        }
    }

    /** Tells the callback the current route's line again. */
    public void refresh() {
        selectRoute(route, true);
    }

    public void unlockCamera() {
        cameraLocked = false;
    }

    public boolean isCameraLocked() {
        return cameraLocked;
    }

    public boolean isNavigating() {
        return started && !paused;
    }

    public void destroy() {
        stop();
        route = null;
        callback = null;
    }

    /** Follows the location along the current route: each passed stretch, the position, the arrival. */
    public void onLocationChanged(GpsPoint location, int errno, String error) {
        if (location == null) {
            return;
        }
        timestamp = location.time > 0 ? location.time : System.currentTimeMillis();
        if (!isNavigating() || route.arrived) {
            return;
        }
        LatLng at = new LatLng(location.latitude, location.longitude);
        int from = route.progress;
        int index = route.match(at);
        route.progress = index;
        if (callback == null) {
            return;
        }
        callback.onLocationChanged(at);
        if (index > from) {
            RouteSegment seg = new RouteSegment();
            seg.from = route.points.get(from);
            seg.to = route.points.get(index);
            seg.fromIndex = from;
            seg.toIndex = index;
            seg.speed = location.speed;
            seg.distance = route.getTotalDistance() - route.getRemainingDistance();
            seg.finished = index == route.points.size() - 1;
            callback.onSegmentEvent(route.getCurrentRoad(), seg, counters);
        }
        if (NavigationWrapper_V2.distance(at, route.getEndPoint()) <= NavigationWrapper_V2.ARRIVE_METERS) {
            route.arrived = true;
            started = false;
            speak("You have arrived");
            callback.onArriveDestination();
            callback.onNaviFinished();
        }
    }

    /** A location provider's state: tells the callback whether it gives fixes (status above 0). */
    public void onStatusUpdate(String provider, int status, String extras) {
        if (callback != null) {
            callback.onFlagChanged(status > 0);
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSessionId() {
        return sessionId;
    }

    // ---- driver controller: route search over the order route server

    public SearchResult searchRoute(Context context, LatLng start, LatLng end, float bearing, boolean dynamic, boolean tolls,
                                    boolean traffic, boolean labels, List<LatLng> waypoints, int currentSegmentIndex,
                                    float speed, String travelMode, int setResultNull) {
        if (start == null || end == null) {
            SearchResult none = new SearchResult();
            none.code = -1;
            return none;
        }
        OrderRouteApi.DriverOrderRouteReq.Builder b = OrderRouteApi.DriverOrderRouteReq.newBuilder()
                .setStartPoint(point(start)).setEndPoint(point(end)).setTimestamp(System.currentTimeMillis())
                .setVersion(String.valueOf(NavigationWrapper_V2.VERSION)).setImei(NavigationGlobal.getDeviceId())
                .setStartPointSpeed((int) speed).setStartPointDirection((int) bearing);
        if (phoneNumber != null) {
            b.setPhoneNum(phoneNumber);
        }
        if (order != null && order.orderId != null) {
            b.setOrderId(order.orderId).setBizType(order.bizType);
        }
        if (waypoints != null) {
            for (LatLng w : waypoints) {
                b.addOdPoints(Basic.OdPoint.newBuilder().setPoint(point(w)).setPointType(1));
            }
        }
        lastRequest = b.build().toByteArray();
        return fetchRoutes(1, 1);
    }

    /** Asks the route server again with the last search. */
    public SearchResult fetchRoutes(int from, int count) {
        searchCancelled = false;
        OrderRouteApi.DriverOrderRouteRes res = lastRequest == null ? null : NavigationWrapper_V2.post(lastRequest);
        if (searchCancelled) {
            return new SearchResult();
        }
        SearchResult result = res == null ? new SearchResult() : parseRouteData(res.toByteArray());
        if (res == null) {
            result.routes = null;
            result.code = -1;
            result.message = "no answer";
        }
        return result;
    }

    public SearchResult getCachedResult() {
        return lastResult;
    }

    /** The order route answer's routes. */
    public SearchResult parseRouteData(byte[] data) {
        SearchResult result = new SearchResult();
        try {
            OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(data);
            result.code = res.getRet();
            result.message = res.getMsg();
            for (NaviDataSource r : NavigationWrapper_V2.parse(res)) {
                result.routes.add((NavRoute) r);
            }
            if (orderCallback != null) {
                orderCallback.onData(data);
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
            result.code = -1;
        }
        lastResult = result;
        return result;
    }

    /** The last search's answer again, for its traffic. */
    public RouteResponse requestTraffic(String routeId) {
        OrderRouteApi.DriverOrderRouteRes res = lastRequest == null ? null : NavigationWrapper_V2.post(lastRequest);
        if (res == null) {
            return null;
        }
        RouteResponse response = new RouteResponse();
        response.routeData = res.toByteArray();
        return response;
    }

    public void cancelSearch() {
        searchCancelled = true;
    }

    public NavRoute findRoute(long routeId) {
        if (lastResult != null) {
            for (NavRoute r : lastResult.routes) {
                if (r.info.getRouteid() == routeId) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The route over the points. */
    public void setRoutePoints(List<LatLng> points) {
        RoutePath path = new RoutePath();
        path.points = new ArrayList<>(points);
        selectRoute(findRoute(path), true);
    }

    public void playMessage(NaviPoint message) {
        if (message != null) {
            speak(message.text);
        }
    }

    /** 0 idle, 1 navigating, 2 paused. */
    public int getState() {
        return !started ? 0 : paused ? 2 : 1;
    }

    public boolean finishNavi() {
        boolean was = started;
        stop();
        return was;
    }

    public void clearRoute() {
        stop();
        route = null;
    }

    public void prepare() {
        paused = false;
    }

    public int getCurrentSegmentIndex() {
        return route == null ? 0 : route.progress;
    }

    public long getNaviDistance() {
        return route == null ? 0 : route.getTotalDistance();
    }

    public long getRemainingDistance() {
        return route == null ? 0 : route.getRemainingDistance();
    }

    public long getNaviTime() {
        return route == null ? 0 : route.getDuration();
    }

    public void setOverlay(NaviOverlay overlay) {
        overlay.setNaviManager(this);
    }

    public void setRouteCallback(RouteCallback callback) {
        routeCallback = callback;
    }

    public void setOrderCallback(OrderCallback callback) {
        orderCallback = callback;
    }

    public void setOrder(NaviOrder order) {
        this.order = order;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRouteIndex(int index) {
        if (lastResult != null && index >= 0 && index < lastResult.routes.size()) {
            selectRoute(lastResult.routes.get(index), true);
        }
    }

    // engine options the stand-in has no use for
    public void setRouteSelectListener(RouteSelectListener listener) {}
    public void setNaviStateListener(StateListener listener) {}
    public void setLatestLocationListener(LatestLocationListener listener) {}
    public void setNaviSettings(NaviSettings settings) {}
    public void setLaunchParams(NaviLaunchParams params) {}
    public void setRouteRequestOptions(RouteRequestOptions options) {}
    public void setRerouteEnabled(boolean enable) {}
    public void setSimulationEnabled(boolean enable) {}
    public void setVoiceEnabled(boolean enable) {}
    public void onDestinationChanged() {}

    private static Basic.DoublePoint point(LatLng p) {
        return Basic.DoublePoint.newBuilder().setDlat(p.latitude).setDlng(p.longitude)
                .setLat((float) p.latitude).setLng((float) p.longitude).build();
    }

    private void speak(String text) {
        TtsText tts = new TtsText();
        tts.text = text;
        for (TtsListener l : new TtsListener[]{routeListener, ttsListener}) {
            if (l != null) {
                l.onTtsStart();
                l.onTtsText(tts);
            }
        }
    }
}
