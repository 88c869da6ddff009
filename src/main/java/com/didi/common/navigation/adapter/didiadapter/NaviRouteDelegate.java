/*
 * Adapts a NaviDataSource from the navigation API to the INaviRouteDelegate interface. Coordinates
 * are converted with Converter and route segments with DiDiAdapter. Every getter first checks the
 * wrapped source for null and returns null, 0 or false in that case without calling it.
 * getLineColorInfos is the one method that reshapes data, turning a flat integer list into
 * line-colour entries.
 */
package com.didi.common.navigation.adapter.didiadapter;

import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.adapter.didiadapter.converter.DiDiAdapter;
import com.didi.common.navigation.data.INaviRouteDelegate;
import com.didi.common.navigation.data.WayPoint;
import com.didi.hotpatch.Hack;
import com.didi.navi.api.NaviDataSource;

import java.util.ArrayList;
import java.util.List;

public class NaviRouteDelegate implements INaviRouteDelegate {
    /**
     * May be null, and nothing in this class replaces it after construction, so the null checks
     * below hold for the object's whole life.
     */
    private NaviDataSource route;

    public NaviRouteDelegate(NaviDataSource route) {
        this.route = route;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * 获取内部的route对象
     */
    public NaviDataSource getRoute() {
        // Gives callers the raw source for API calls that the interface does not cover.
        return route;
    }

    @Override
    public List<LatLng> getRoutePoints() {
        // Converts the source's points into the common map LatLng type on every call.
        return (route == null) ? null : Converter.convertFromDidiLatLngs(route.getRoutePoints());
    }

    @Override
    public List<String> getRoadNames() {
        return (route == null) ? null : route.getRoadNames();
    }

    @Override
    public String getDistanceInfo() {
        // The total distance is turned into decimal text with String.valueOf; for example, 1500
        // becomes "1500".
        return (route == null) ? null : String.valueOf(route.getTotalDistance());
    }

    @Override
    public int getTime() {
        return (route == null) ? 0 : route.getCurrentSegmentIndex();
    }

    @Override
    public List<WayPoint> getWayPoints() {
        List<WayPoint> wayPoints;
        if (route == null) {
            wayPoints = null;
        } else {
            route.getRouteSegments();
            // Segments read from the source are converted by DiDiAdapter into WayPoint objects.
            wayPoints = DiDiAdapter.convertFromDidiWayPoints(route.getRouteSegments());
        }
        return wayPoints;
    }

    @Override
    public int getSegmentSize() {
        return (route == null) ? 0 : route.getRemainingDistance();
    }

    @Override
    public int getSegmentDistance(int index) {
        return (route == null) ? 0 : route.getStepIndexAt(index);
    }

    @Override
    public boolean hasFeeSegment() {
        return (route == null) ? false : route.isReroute();
    }

    @Override
    public LatLng getRouteStartPoint() {
        return (route == null) ? null : Converter.convertFromDidiLatLng(route.getStartPoint());
    }

    @Override
    public LatLng getRouteDestPoint() {
        return (route == null) ? null : Converter.convertFromDidiLatLng(route.getEndPoint());
    }

    @Override
    public boolean isRouteTypePersonal() {
        return (route == null) ? false : route.isArrived();
    }

    @Override
    public String getRouteRecommendMsg() {
        return (route == null) ? null : route.getCurrentRoad();
    }

    @Override
    public LineOptions.MultiColorLineInfo[] getLineColorInfos() {
        LineOptions.MultiColorLineInfo[] lineInfos = null;
        if (route != null) {
            // Read as a flat list with three values per entry: the first is a colour code, the
            // second a point index, and the third is not used here.
            ArrayList<Integer> routeLineIngoList = route.getTrafficLightIndexes();
            if (routeLineIngoList != null && routeLineIngoList.size() > 0) {
                // Integer division drops any incomplete group; for example, 7 values give 2
                // entries and the seventh value is ignored. A null or empty list leaves the result
                // null rather than an empty array.
                int colorNumber = routeLineIngoList.size() / 3;
                lineInfos = new LineOptions.MultiColorLineInfo[colorNumber];
                // 每3个数一组：颜色、点索引、其余

                for (int i = 0; i < colorNumber; i++) {
                    int olColor = routeLineIngoList.get(i * 3);
                    int nowColor;
                    // Codes 1 to 4 map to 4, 3, 2 and 9, while code 0 and any other value fall
                    // back to 6. For example, the group [2, 15, x] gives colorIndex 3 and
                    // pointIndex 15.
                    if (olColor == 0) {
                        nowColor = 6;
                    } else if(olColor == 1){
                        nowColor = 4;
                    }else if(olColor == 2){
                        nowColor = 3;
                    }else if(olColor == 3){
                        nowColor = 2;
                    }else if(olColor == 4){
                        nowColor = 9;
                    }else {
                        nowColor = 6;
                    }
                    LineOptions.MultiColorLineInfo lineInfo = new LineOptions.MultiColorLineInfo();
                    lineInfo.colorIndex = nowColor;
                    lineInfo.pointIndex = routeLineIngoList.get(i * 3 + 1);
                    lineInfos[i] = lineInfo;
                }
            }
        }
        return lineInfos;
    }

    @Override
    public String getRouteId() {
        return (route == null) ? null : route.getRouteId();
    }

    @Override
    public List<LatLng> getTrafficInsertPoint() {
        // Path points, converted to LatLng in the same way as getRoutePoints.
        return (route == null) ? null : Converter.convertFromDidiLatLngs(route.getPathPoints());
    }

    @Override
    public List<Integer> getRouteTrafficIndex() {
        // Returns the same list that getLineColorInfos decodes, without grouping or colour
        // mapping.
        return (route == null) ? null : route.getTrafficLightIndexes();
    }
}
