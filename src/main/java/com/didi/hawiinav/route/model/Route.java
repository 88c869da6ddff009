/*
 * Holds one navigation route: its shape and route points, sections, start and end nodes, and an
 * ordered list of pass points. Progress along the pass points is tracked by a PassPointTracker
 * created in the constructor. addPassPoint registers a timing for each order. setCurrentIndex and
 * advancePassPoint then move the tracker's current index along the list, while updateLocation and
 * updatePassPoint feed in new remaining figures. equals compares identity fields and the shape
 * point by point.
 */
package com.didi.hawiinav.route.model;

import android.support.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.ObjectUtil;
import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.route.RoutePoint;

import java.util.ArrayList;
import java.util.List;

public class Route {

    private final int code = 101;

    public int version = 0;

    public int state = 1;

    private List<PassPoint> passPoints = new ArrayList<>();

    public final List<GeoPoint> geoPoints = new ArrayList<>();

    public String routeId = "";

    public byte[] encoded;

    public ArrayList<RouteSectionWithName> sections = new ArrayList<>();

    public final int routeType;

    public byte[] data;

    public ArrayList<Integer> indices = new ArrayList<>();

    public int remainingLength = -1;

    public boolean valid = false;

    public String title;

    public boolean recalculating = false;

    public ArrayList<RoutePoint> points = new ArrayList<>();

    private int lastProgress = -1;

    public RouteTag startPoint;

    private NavPoint startNode;

    private NavPoint endNode;

    public long timestamp;

    public long createTime;

    private String routeName;

    private Object extra;

    public final ArrayList<GeoPoint> shape = new ArrayList<>();

    @NonNull
    private final PassPointTracker tracker;

    public final int passTimeMinutes;

    public Route(int promisePassTime, int type) {
        this.passTimeMinutes = promisePassTime;
        this.routeType = type;
        // The tracker reads passTimeMinutes and routeType from this route, so it must be created
        // after both are assigned.
        tracker = new PassPointTracker(this);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public PassPoint getPassPoint(int i) {
        PassPoint passPoint = null;
        // Out-of-range indices, including the initial current index of -1, yield null instead of
        // throwing.
        if (i >= 0 && i < passPoints.size()) {
            passPoint = passPoints.get(i);
        }
        return passPoint;
    }

    @NonNull
    public List<PassPoint> getPassPoints() {
        // Returns the live list, so changes made by the caller affect this route. Points added
        // this way get no timing in the tracker.
        return passPoints;
    }

    public void setEndPoint(NavPoint endNode) {
        this.endNode = endNode;
        // Changing the end point restores the start timing, clearing any passed mark left by
        // advancePassPoint.
        tracker.reset();
    }

    public void addPassPoint(PassPoint point) {
        if (null != point) {
            HWLog.i(1, "passNodeBug", "setPassPoint to Route");
            this.passPoints.add(point);
            // Timings are keyed by order, so a second pass point with the same order replaces the
            // earlier timing.
            tracker.timings.put(point.order, new PassPointTracker.PassTiming(point.order, passTimeMinutes * 60, this.routeType));
        }
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setPassPoints(List<PassPoint> points) {
        // Replaces the list without changing the tracker's timings, so the timings keep the orders
        // from earlier addPassPoint calls.
        this.passPoints = points;
    }

    public boolean updateLocation(int secondsToStart, int metersToStart) {
        // Returns false once the start has been marked passed.
        return tracker.updateStart(secondsToStart, metersToStart);
    }

    public boolean updatePassPoint(int i, int secondsToPass, int metersToPass) {
        // Points at or before the current index are rejected before the tracker is consulted. The
        // tracker itself refuses unknown or passed timings.
        return i > getCurrentIndex() && tracker.updatePassTiming(i, secondsToPass, metersToPass);
    }

    public int getPassPointCount() {
        return passPoints.size();
    }


    /**
     * A non-static inner class, so each instance needs an enclosing Route.
     */
    public class RouteTag {
        public String label;
        public int index;
        public int count;
    }

    public void setCurrentIndex(int index) {
        tracker.setCurrentIndex(index);
    }

    public void setStartPoint(NavPoint point) {
        this.startNode = point;
    }

    public NavPoint getEndPoint() {
        return this.endNode;
    }

    public void setMark(int progress) {
        // getMark returns -1 until this is first called.
        lastProgress = progress;
    }

    public NavPoint getStartPoint() {
        return this.startNode;
    }

    @NonNull
    public PassPointTracker getTracker() {
        return tracker;
    }

    public String getRouteName() {
        return routeName;
    }

    public int getCurrentIndex() {
        return tracker.currentIndex;
    }

    // Returns 2 when the next pass point becomes current, 1 when the last one has been passed,
    // and 0 when the current index is already beyond the pass point list.
    public int advancePassPoint() {
        int result;
        // With three pass points and the index at -1, the first three calls move it to 0, 1 and 2
        // and return 2. The fourth call moves it to 3 and returns 1. Later calls return 0 and
        // leave the index unchanged.
        if (tracker.currentIndex + 1 < passPoints.size()) {
            ++tracker.currentIndex;
            // Writing Integer.MIN_VALUE marks the newly current point's timing passed, provided a
            // timing exists under that key.
            tracker.updatePassTiming(tracker.currentIndex, Integer.MIN_VALUE, Integer.MIN_VALUE);
            result = 2;
        } else if (tracker.currentIndex + 1 == passPoints.size()) {
            ++tracker.currentIndex;
            // Past the last pass point the start timing is marked passed, so updateLocation
            // returns false until setEndPoint resets it.
            tracker.updateStart(Integer.MIN_VALUE, Integer.MIN_VALUE);
            result = 1;
        } else {
            result = 0;
            HWLog.e(1, "Route", "can't set passpoint because " + tracker.currentIndex + ", while passpoint.size=" + passPoints.size());
        }
        return result;
    }

    public int getMark() {
        return this.lastProgress;
    }

    public Object getExtra() {
        return extra;
    }

    public ArrayList<LatLng> getLatLngs() {
        // Builds a new list from points on each call, converting every RoutePoint's geoPoint
        // through MapUtil.
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (RoutePoint point : this.points) {
            latLngs.add(MapUtil.getLatLngFromGeoPoint(point.geoPoint));
        }
        return latLngs;
    }

    @Override
    public boolean equals(Object oth) {
        // Null and non-Route arguments fall through to Object's identity check, so they compare
        // unequal.
        if (null == oth || !(oth instanceof Route)) {
            return super.equals(oth);
        }
        Route other = (Route) oth;
        // Only these identity fields and the shape are compared; version, points, geoPoints,
        // sections and the other mutable fields are ignored.
        if (other.state != state
                || other.routeType != routeType
                || !ObjectUtil.isEqual(other.routeId, routeId)
                || !ObjectUtil.isEqual(other.startNode, startNode)
                || !ObjectUtil.isEqual(other.endNode, endNode)
                || other.passTimeMinutes != passTimeMinutes) {
            return false;
        }
        // Shapes of different lengths differ; shapes of equal length are then compared point by
        // point in order.
        if (other.shape.size() != shape.size()) {
            return false;
        }
        for (int i = 0; i < other.shape.size(); ++i) {
            GeoPoint p1 = other.shape.get(i);
            GeoPoint p2 = shape.get(i);
            if (!ObjectUtil.isEqual(p1, p2)) {
                return false;
            }
        }
        return true;
    }

}
