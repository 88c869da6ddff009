package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.common.navigation.data.TtsText;
import com.didi.map.outer.model.LatLng;
import com.didi.map.route.RoutePath;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.NavCounters;
import com.didi.navi.api.NaviViewCallback;
import com.didi.navi.api.RouteSegment;
import com.didi.navi.api.TtsListener;
import com.didi.navi.order.RouteResponse;
import com.didi.util.NavLog;

import java.util.ArrayList;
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
