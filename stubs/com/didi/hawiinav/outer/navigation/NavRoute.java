package com.didi.hawiinav.outer.navigation;

import com.didi.hawiinav.route.model.Route;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.api.NaviController;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.api.RouteData;
import com.didi.navi.api.RoutePoint;

import java.util.ArrayList;
import java.util.List;

import navi_guide_apply_service.NaviGuideServiceApply;
import order_route_api_proto.Basic;

import static com.didi.hawiinav.outer.navigation.NavigationWrapper_V2.SPEED_LIMIT_TAG;
import static com.didi.hawiinav.outer.navigation.NavigationWrapper_V2.distance;

/**
 * Stands in for the navigation SDK's route: a planned route from the route server's guidance info
 * (its points, speed limit tag, traffic lights and road names), matched against locations.
 */
public class NavRoute implements NaviDataSource {
    final NaviGuideServiceApply.RouteGuidanceInfo info;
    final ArrayList<LatLng> points = new ArrayList<>();
    final int speedLimit;
    int progress;
    boolean arrived;
    private RouteData routeListener;
    /** Set on a dynamic route (one offered in place of the current route); the stand-in plans none. */
    public Data data;
    /** The guidance engine's route this one was made from. */
    public Route extra;

    public static class Data {
        public DynamicInfo dynamicInfo;
    }

    public static class DynamicInfo {
        public String originalRouteId;
    }

    public NavRoute(NaviGuideServiceApply.RouteGuidanceInfo info) {
        this.info = info;
        for (Basic.DoublePoint p : info.getCoorList()) {
            points.add(new LatLng(p.getDlat(), p.getDlng()));
        }
        int limit = 0;
        for (NaviGuideServiceApply.RouteTag tag : info.getTagList()) {
            if (SPEED_LIMIT_TAG.equals(tag.getKey())) {
                limit = Integer.parseInt(tag.getValue());
            }
        }
        speedLimit = limit;
    }

    /**
     * A route the route parser or the guidance engine read, kept in extra: its guidance info, found by the route's
     * name in the bytes it came in, else the route's id alone.
     */
    public NavRoute(Route route) {
        this(guidanceOf(route));
        extra = route;
    }

    private static NaviGuideServiceApply.RouteGuidanceInfo guidanceOf(Route route) {
        try {
            for (NaviGuideServiceApply.RouteGuidanceInfo info
                    : NaviGuideServiceApply.RouteGuidanceInfos.parseFrom(route.encoded).getRginfoList()) {
                if (String.valueOf(info.getRouteid()).equals(route.getRouteName())) {
                    return info;
                }
            }
        } catch (Exception e) {
            // no guidance info in the route's bytes
        }
        return NaviGuideServiceApply.RouteGuidanceInfo.newBuilder().setRouteid(Long.parseLong(route.getRouteName())).build();
    }

    /** Index of the route point nearest to the location, searched from the last match on. */
    int match(LatLng at) {
        int best = progress;
        double bestDistance = Double.MAX_VALUE;
        for (int i = progress; i < points.size(); i++) {
            double d = distance(at, points.get(i));
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    /** Distance from the location to the route near the given point (the segments on each side). */
    double distanceFrom(LatLng at, int index) {
        double d = distance(at, points.get(index));
        if (index > 0) {
            d = Math.min(d, toSegment(at, points.get(index - 1), points.get(index)));
        }
        if (index < points.size() - 1) {
            d = Math.min(d, toSegment(at, points.get(index), points.get(index + 1)));
        }
        return d;
    }

    private static double toSegment(LatLng p, LatLng a, LatLng b) {
        double k = Math.cos(Math.toRadians(a.latitude));
        double ax = a.longitude * k, ay = a.latitude, bx = b.longitude * k, by = b.latitude;
        double px = p.longitude * k, py = p.latitude;
        double dx = bx - ax, dy = by - ay;
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len));
        return distance(p, new LatLng(ay + t * dy, (ax + t * dx) / k));
    }

    /** A route point as a pass point: its index and the distance to it along the route from the car. */
    public PassPoint getPassPoint(int index) {
        int to = Math.max(0, Math.min(index, points.size() - 1));
        double d = 0;
        for (int i = progress + 1; i <= to; i++) {
            d += distance(points.get(i - 1), points.get(i));
        }
        return new PassPoint(to, (int) d);
    }

    public PassPoint getEndPass() {
        return getPassPoint(points.size() - 1);
    }

    public static final class PassPoint {
        private final int index;
        private final int distance;

        PassPoint(int index, int distance) {
            this.index = index;
            this.distance = distance;
        }

        public int getSegmentIndex() { return index; }
        public int getDistance() { return distance; }
    }

    @Override public void setRouteListener(RouteData listener) { routeListener = listener; }
    @Override public LatLng getStartPoint() { return points.get(0); }
    @Override public LatLng getEndPoint() { return points.get(points.size() - 1); }
    @Override public ArrayList<Integer> getTrafficLightIndexes() {
        ArrayList<Integer> out = new ArrayList<>();
        for (NaviGuideServiceApply.MapRoutePoint p : info.getTrafficLightList()) {
            out.add(p.getCoorIdx());
        }
        return out;
    }
    @Override public int getCurrentSegmentIndex() { return progress; }
    @Override public int getCurrentStepIndex() { return progress; }
    @Override public NaviController.RouteChooser getCurrentStep() { return null; }
    @Override public int getStepIndexAt(int index) { return index; }
    @Override public NaviController.RouteChooser getStepAt(int index) { return null; }
    @Override public int getTotalDistance() { return info.getDistance(); }
    @Override public int getRemainingDistance() {
        double d = 0;
        for (int i = progress; i < points.size() - 1; i++) {
            d += distance(points.get(i), points.get(i + 1));
        }
        return (int) d;
    }
    @Override public long getDuration() { return info.getTraffictime(); }
    @Override public String getCityCode() { return ""; }
    @Override public String getCityName() { return ""; }
    @Override public String getCurrentRoad() {
        for (NaviGuideServiceApply.RouteRoadName road : info.getRoadNameList()) {
            if (road.getBeginPos().getCoorIdx() <= progress && progress <= road.getEndPos().getCoorIdx()) {
                return road.getName();
            }
        }
        return "";
    }
    @Override public List<String> getRoadNames() {
        List<String> names = new ArrayList<>();
        for (NaviGuideServiceApply.RouteRoadName road : info.getRoadNameList()) {
            names.add(road.getName());
        }
        return names;
    }
    @Override public List<RoutePoint> getRouteSegments() {
        List<RoutePoint> out = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            RoutePoint p = new RoutePoint();
            p.point = points.get(i);
            p.index = i;
            out.add(p);
        }
        return out;
    }
    @Override public List<LatLng> getRoutePoints() { return points; }
    @Override public String getRouteId() { return String.valueOf(info.getRouteid()); }
    @Override public ArrayList<LatLng> getPathPoints() { return points; }
    @Override public boolean isArrived() { return arrived; }
    @Override public boolean isNavigating() { return !arrived; }
    @Override public boolean isReroute() { return false; }
}
