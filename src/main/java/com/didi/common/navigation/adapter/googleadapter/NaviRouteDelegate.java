/*
 * Presents an SctxRoute through INaviRouteDelegate; GoogleSctxDriver wraps each search result in
 * one of these inside a NaviRoute. Only route points, distance and time come from the route; a
 * null route turns them into null, "0" and 0. All other getters return null, zero, false or an
 * empty array.
 */
package com.didi.common.navigation.adapter.googleadapter;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.adapter.googleadapter.converter.GoogleAdapter;
import com.didi.common.navigation.data.INaviRouteDelegate;
import com.didi.common.navigation.data.WayPoint;
import com.didi.hotpatch.Hack;
import com.didi.map.google.model.SctxRoute;

import java.util.List;

public class NaviRouteDelegate implements INaviRouteDelegate {

    private SctxRoute route;

    public NaviRouteDelegate(SctxRoute route){
        this.route = route;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public List<LatLng> getRoutePoints() {
        return route == null ? null : GoogleAdapter.convertToCommonLatlngList(route.getPoints());
    }

    @Override
    public List<String> getRoadNames() {
        return null;
    }

    @Override
    public String getDistanceInfo() {
        // The distance becomes text; for example, 1500 gives "1500". GoogleSctxDriver parses this
        // back with Integer.valueOf, so a null route yields "0" rather than null.
        return route == null ? "0" : String.valueOf(route.getDistance());
    }

    @Override
    public int getTime() {
        // GoogleSctxDriver multiplies this time by 60 for its remaining time; it is 0 when there
        // is no route.
        return route == null ? 0 : route.getTime();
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
    public int getSegmentDistance(int i) {
        return 0;
    }

    @Override
    public boolean hasFeeSegment() {
        return false;
    }

    @Override
    public LatLng getRouteStartPoint() {
        return null;
    }

    @Override
    public LatLng getRouteDestPoint() {
        return null;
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
        // Returns an empty array rather than null, so callers can loop over it without a null
        // check.
        return new LineOptions.MultiColorLineInfo[0]; 
    }

    @Override
    public String getRouteId() {
        return null;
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
