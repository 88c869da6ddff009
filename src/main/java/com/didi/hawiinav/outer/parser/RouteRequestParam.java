/*
 * Holds the options of one route request as public fields that the URL code reads directly:
 * endpoints, protocol type, toll and highway avoidance, adsorb settings, city, heading, route ids
 * and pass nodes. The four constructors fill the same core fields. The first marks the request
 * valid, while the others take the valid flag from the caller and add extra, then version and
 * geoPoints. Start, end, protocol type and city go into fields inherited from RouteParamBase
 * (from, to, type, name). RouteUrlParam extends this class and overrides buildUrl to turn these
 * fields into a query string.
 */
package com.didi.hawiinav.outer.parser;

import com.didi.hawiinav.core.PassNode;
import com.didi.hawiinav.core.RouteParamBase;
import com.didi.hawiinav.core.RouteParamException;
import com.didi.hawiinav.route.model.NavPoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.api.GpsPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * RouteParam for HTTP GET/POST
 */
public class RouteRequestParam extends RouteParamBase {
    public boolean avoidTolls;
    public boolean avoidHighway;
    public int adsorbLength;
    public String extra;
    public float angle;
    public String routeId;
    public boolean truckMode;
    public String nowRouteId;
    public int adsorbMode;
    /**
     * Never null. Constructors copy the caller's nodes into this list instead of keeping the
     * caller's list, so a null or empty argument leaves it empty, and later changes to the
     * caller's list do not show here.
     */
    public List<PassNode> passes = new ArrayList<PassNode>();
    /**
     * Only the first constructor sets this to true on its own; the others store whatever flag the
     * caller passes.
     */
    public boolean valid = false;
    public short version;
    /**
     * Filled only by the version-taking constructor, and copied the same way as passes, so it
     * stays an empty list otherwise.
     */
    public List<GeoPoint> geoPoints = new ArrayList<>();
    public List<GpsPoint> viaNodes = null;

    public RouteRequestParam(NavPoint start, NavPoint end,
                             int protocolType, boolean avoidTolls, boolean avoidHighway,
                             int adsorbLength, String city, float angle, String routeId, String nowRouteId,
                             int adsorbMode, boolean truckMode, List<PassNode> passNodes) {
        this.from = start;
        this.to = end;
        this.type = protocolType;
        this.avoidTolls = avoidTolls;
        this.avoidHighway = avoidHighway;
        this.adsorbLength = adsorbLength;
        // The city is kept in the inherited name field, which RouteUrlBuilder.appendName later
        // writes into the URL when it is not empty.
        this.name = city;
        this.angle = angle;
        this.routeId = routeId;
        this.nowRouteId = nowRouteId;
        this.adsorbMode = adsorbMode;
        this.truckMode = truckMode;
        // This constructor treats any request as valid without checking start or end; buildUrl
        // does those checks later.
        valid = true;
        if (passNodes != null && passNodes.size() > 0) {
            passes.addAll(passNodes);
        }
    }

    public RouteRequestParam(NavPoint start, NavPoint end,
                             int protocolType, boolean avoidTolls, boolean avoidHighway,
                             int adsorbLength, String city, float angle, String routeId, String nowRouteId,
                             int adsorbMode, boolean truckMode, List<PassNode> passNodes,
                             boolean valid) {
        this.from = start;
        this.to = end;
        this.type = protocolType;
        this.avoidTolls = avoidTolls;
        this.avoidHighway = avoidHighway;
        this.adsorbLength = adsorbLength;
        this.name = city;
        this.angle = angle;
        this.routeId = routeId;
        this.nowRouteId = nowRouteId;
        this.adsorbMode = adsorbMode;
        this.truckMode = truckMode;
        if (passNodes != null && passNodes.size() > 0) {
            passes.addAll(passNodes);
        }
        // Set after the pass nodes are copied; the flag is not derived from the other arguments.
        this.valid = valid;
    }

    public RouteRequestParam(NavPoint start, NavPoint end,
                             int protocolType, boolean avoidTolls, boolean avoidHighway,
                             int adsorbLength, String city, float angle, String routeId,
                             String nowRouteId,
                             int adsorbMode, boolean truckMode, List<PassNode> passNodes,
                             boolean valid, String extra) {
        this.from = start;
        this.to = end;
        this.type = protocolType;
        this.avoidTolls = avoidTolls;
        this.avoidHighway = avoidHighway;
        this.adsorbLength = adsorbLength;
        this.name = city;
        this.angle = angle;
        this.routeId = routeId;
        this.nowRouteId = nowRouteId;
        this.adsorbMode = adsorbMode;
        this.truckMode = truckMode;
        if (passNodes != null && passNodes.size() > 0) {
            passes.addAll(passNodes);
        }
        this.valid = valid;
        this.extra = extra;
    }

    public RouteRequestParam(NavPoint start, NavPoint end,
                             int protocolType, boolean avoidTolls, boolean avoidHighway,
                             int adsorbLength, String city, float angle, String routeId,
                             String nowRouteId,
                             int adsorbMode, boolean truckMode, List<PassNode> passNodes,
                             boolean valid, String extra, short version, List<GeoPoint> geoPoints) {
        this.from = start;
        this.to = end;
        this.type = protocolType;
        this.avoidTolls = avoidTolls;
        this.avoidHighway = avoidHighway;
        this.adsorbLength = adsorbLength;
        this.name = city;
        this.angle = angle;
        this.routeId = routeId;
        this.nowRouteId = nowRouteId;
        this.adsorbMode = adsorbMode;
        this.truckMode = truckMode;
        if (passNodes != null && passNodes.size() > 0) {
            passes.addAll(passNodes);
        }
        this.valid = valid;
        this.extra = extra;
        this.version = version;
        // Null or empty geoPoints leave the list empty rather than null.
        if (geoPoints != null && geoPoints.size() > 0) {
            this.geoPoints.addAll(geoPoints);
        }
    }

    /**
     * Reports protocol type 1 whatever protocolType was passed to the constructor; that argument
     * lives separately in the type field.
     */
    public int getProtocolType() {
        return 1;
    };

    public String buildUrl(boolean protocol, int type) {
        return null;
    }

    public byte[] getPostBody() throws RouteParamException {
        return null;
    }
}
