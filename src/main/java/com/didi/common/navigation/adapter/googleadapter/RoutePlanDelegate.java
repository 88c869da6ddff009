/*
 * Adapts one RoutePlanRes to INaviRouteDelegate. Route points are decoded from plan.geos and
 * converted to the common LatLng type on every call. Start and end points are taken from that
 * decoded list. Distance, time and route id come from nullable fields with fallbacks, and the
 * remaining getters return null, 0, false or an empty array.
 */
package com.didi.common.navigation.adapter.googleadapter;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.adapter.googleadapter.converter.GoogleAdapter;
import com.didi.common.navigation.data.INaviRouteDelegate;
import com.didi.common.navigation.data.WayPoint;
import com.didi.map.google.DiffPointDecoder;
import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;

import java.util.List;

/**
 * Exposes one planned route (RoutePlanRes) through INaviRouteDelegate: its points, length, time
 * and id; the other getters have nothing to give.
 */
public class RoutePlanDelegate implements INaviRouteDelegate {
    private final RoutePlanRes plan;

    public RoutePlanDelegate(RoutePlanRes plan) {
        this.plan = plan;
    }

    @Override
    public List<LatLng> getRoutePoints() {
        // Decodes again on each call, so each call returns a new list, and getRouteStartPoint and
        // getRouteDestPoint each pay for a full decode.
        return GoogleAdapter.convertToCommonLatlngList(DiffPointDecoder.decodePoints(plan.geos));
    }

    @Override
    public List<String> getRoadNames() {
        return null;
    }

    @Override
    public String getDistanceInfo() {
        // A null distance gives "0"; otherwise the number as text, for example 1500 gives "1500".
        return String.valueOf(plan.distance == null ? 0 : plan.distance);
    }

    @Override
    public int getTime() {
        // A null eta is reported as 0.
        return plan.eta == null ? 0 : plan.eta;
    }

    @Override
    public List<WayPoint> getWayPoints() {
        return null;
    }

    @Override
    public int getSegmentSize() {
        return 0;
    }

    @Override
    public int getSegmentDistance(int index) {
        return 0;
    }

    @Override
    public boolean hasFeeSegment() {
        return false;
    }

    @Override
    public LatLng getRouteStartPoint() {
        List<LatLng> points = getRoutePoints();
        // An empty route gives null rather than throwing.
        return points.isEmpty() ? null : points.get(0);
    }

    @Override
    public LatLng getRouteDestPoint() {
        List<LatLng> points = getRoutePoints();
        return points.isEmpty() ? null : points.get(points.size() - 1);
    }

    @Override
    public boolean isRouteTypePersonal() {
        return false;
    }

    @Override
    public String getRouteRecommendMsg() {
        return null;
    }

    @Override
    public LineOptions.MultiColorLineInfo[] getLineColorInfos() {
        // Returns an empty array, not null, so callers can loop over it without a check.
        return new LineOptions.MultiColorLineInfo[0];
    }

    @Override
    public String getRouteId() {
        // Unlike distance and eta, a missing route id stays null instead of falling back to a
        // default.
        return plan.routeId == null ? null : String.valueOf(plan.routeId);
    }

    @Override
    public List<LatLng> getTrafficInsertPoint() {
        return null;
    }

    @Override
    public List<Integer> getRouteTrafficIndex() {
        return null;
    }
}
