/*
 * Turns a RouteRequestParam into a route query string. buildUrl first checks that both endpoints
 * exist and each has a point or a name. It then calls the RouteUrlBuilder helpers in a fixed order
 * and appends the vehicle, protocol and region keys. status, speed and args come from setters and
 * must be set before buildUrl to appear in the URL.
 */
package com.didi.hawiinav.outer.parser;

import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.NaviToggles;
import com.didi.hawiinav.core.PassNode;
import com.didi.hawiinav.route.model.NavPoint;
import com.didi.navi.api.NavigationGlobal;
import com.didi.util.NavLog;

import java.util.List;

public class RouteUrlParam extends RouteRequestParam {
    public int currentIndex;
    /**
     * Defaults that appendAngleStatus and appendArgs write when the setters are never called:
     * status 0, speed "0.0" and no args key, since args is empty.
     */
    protected int status = 0;
    protected float speed = 0;
    protected String args = "";

    public RouteUrlParam(NavPoint start, NavPoint end, int protocolType, boolean avoidTolls, boolean avoidHighway, int adsorbLength, String city, float angle, String routeId, String nowRouteId, int adsorbMode, boolean truckMode, List<PassNode> passNodes) {
        super(start, end, protocolType, avoidTolls, avoidHighway, adsorbLength, city, angle, routeId, nowRouteId, adsorbMode, truckMode, passNodes);
    }

    public RouteUrlParam(NavPoint start, NavPoint end, int protocolType, boolean avoidTolls, boolean avoidHighway, int adsorbLength, String city, float angle, String routeId, String nowRouteId, int adsorbMode, boolean truckMode, List<PassNode> passNodes, String extra) {
        // Unlike the other constructor, this one passes valid as false to the parent, together
        // with extra.
        super(start, end, protocolType, avoidTolls, avoidHighway, adsorbLength, city, angle, routeId, nowRouteId, adsorbMode, truckMode, passNodes, false, extra);
    }

    /**
     * Returns null instead of a URL when an endpoint is missing or has neither a point nor a name.
     * These checks keep appendLocation and appendDestination from calling replaceAll on a null
     * name.
     */
    @Override
    public String buildUrl(boolean wgs84, int type) {
        String url = null;
        if (from == null || to == null) {
            NavLog.log("NavigationPlanParamWrapperJson getUrl from == null || to == null");
            return url;
        }
        if (from.point == null && StringUtil.isEmpty(from.name)) {
            NavLog.log("NavigationPlanParamWrapperJson getUrl from.point == null && StringUtil.isEmpty(from.name)");
            return url;
        }
        if (to.point == null && StringUtil.isEmpty(to.name)) {
            NavLog.log("NavigationPlanParamWrapperJson getUrl to.point == null && StringUtil.isEmpty(to.name)");
            return url;
        }

        StringBuffer b = new StringBuffer();
        // The query keys come out in the order of these calls: name, start, destination, traffic,
        // adsorb, pass nodes, route ids, angle and status, args, then imei.
        RouteUrlBuilder.appendName(b, name);
        //起点
        RouteUrlBuilder.appendLocation(b, from, type);
        //终点
        RouteUrlBuilder.appendDestination(b, to, type);
        //TrafficCondition
        RouteUrlBuilder.appendTraffic(b, type, avoidTolls);
        //吸附
        RouteUrlBuilder.appendAdsorb(b, adsorbLength, adsorbMode);
        //途经点
        RouteUrlBuilder.appendPassNodes(b, passes, type);
        //路线ID
        RouteUrlBuilder.appendRouteId(b, routeId, nowRouteId);
        // 车辆角度
        // 车辆状态速度
        RouteUrlBuilder.appendAngleStatus(b, angle, status, speed);
        //args部分
        RouteUrlBuilder.appendArgs(b, args);
        //imei
        RouteUrlBuilder.appendImei(b, NavigationGlobal.getDeviceId());
        if (type == 20002) {
            b.append("&vehicle=bicycle");
        }
        // NaviToggles.isMultiRouteEnabled selects protocol version 6; otherwise version 4 is
        // requested.
        if (NaviToggles.isMultiRouteEnabled()) {
            b.append("&protocol=pb&v=6");
        } else {
            b.append("&protocol=pb&v=4");
        }
        b.append(Math.abs(type));

        // When NavigationGlobal.isGangAoTai() is true, onlylite=1 is added and the choice is
        // logged either way.
        if (NavigationGlobal.isGangAoTai()) {
            b.append("&onlylite=1");
            NavLog.log("NavigationPlanParamWrapperJson getUrl gangaotai true");
        } else {
            NavLog.log("NavigationPlanParamWrapperJson getUrl gangaotai false");
        }

        url = "" + b.toString();
        return url;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public int getStatus() {
        return status;
    }

    public float getSpeed() {
        return speed;
    }
}
