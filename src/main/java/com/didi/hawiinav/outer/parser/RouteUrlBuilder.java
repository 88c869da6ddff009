/*
 * Static helpers that each append one query fragment to a StringBuffer the caller shares across
 * calls; RouteUrlParam.buildUrl calls them in a fixed order. Coordinates are turned into integer
 * x,y pairs by GeoConverter.geoPointToPixelPoint. Protocol types 20001 and 20002 use the src/dst
 * keys and bare "x,y" points. Other types use start/dest with "1;;tag;;x,y;;;;;;name", or
 * "2;;;;;;name" when only a name is known.
 */
package com.didi.hawiinav.outer.parser;

import android.graphics.Point;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.core.HawiiLog;
import com.didi.hawiinav.core.PassNode;
import com.didi.hawiinav.route.model.NavPoint;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.MapFacade;

import java.text.DecimalFormat;
import java.util.List;

public class RouteUrlBuilder {
    /**
     * These query keys are public and non-final, so a change made anywhere affects every URL built
     * after it.
     */
    public static String namePrefix = "";
    public static String startPrefix = "&start=";
    public static String destPrefix = "&dest=";
    public static String srcPrefix = "&src=";
    public static String dstPrefix = "&dst=";
    public static String condPrefix = "&cond=";
    public static String routeIdPrefix = "&routeid=";

    public static void appendName(StringBuffer b, String name) {
        if (!StringUtil.isEmpty(name)) {
            b.append(namePrefix + StringUtil.toUTF8(name));
        }
    }

    public static void appendLocation(StringBuffer b, NavPoint from, int type) {
        // types 20001 and 20002 use the short src form
        if (type == 20001 || type == 20002) {
            // Without a point, the name must be non-null because replaceAll is called on it;
            // buildUrl rejects an endpoint that has neither point nor name.
            if (from.point == null) {
                String name = from.name.replaceAll("\\*", "");
                b.append(srcPrefix + "2" + ";;;;;;" + StringUtil.toUTF8(name));
            } else {
                Point p = GeoConverter.geoPointToPixelPoint(from.point);
                b.append(srcPrefix + p.x + "," + p.y);
            }
        } else {
            if (from.point == null) {
                String name = from.name.replaceAll("\\*", "");
                b.append(startPrefix + "2" + ";;;;;;" + StringUtil.toUTF8(name));
            } else {
                Point p = GeoConverter.geoPointToPixelPoint(from.point);
                // For example, tag 3, pixel point (120,45) and name "A*B" give
                // "&start=1;;3;;120,45" followed by ";;;;;;" and the converted "AB", since
                // asterisks are stripped.
                b.append(startPrefix + "1" + ";;" + from.tag + ";;" + p.x + "," + p.y);
                // In this branch the name may be null, and it is then handed to StringUtil.toUTF8
                // as null.
                String name = from.name == null ? null : from.name.replaceAll("\\*", "");
                b.append(";;;;;;" + StringUtil.toUTF8(name));
            }
        }
    }

    /**
     * Mirrors appendLocation for the end point, with dst in the short form and dest in the long
     * form.
     */
    public static void appendDestination(StringBuffer b, NavPoint to, int type) {
        // types 20001 and 20002 use the short dst form
        if (type == 20001 || type == 20002) {
            if (to.point == null) {
                String name = to.name.replaceAll("\\*", "");
                b.append(dstPrefix + "2" + ";;;;;;" + StringUtil.toUTF8(name));
            } else {
                Point p = GeoConverter.geoPointToPixelPoint(to.point);
                b.append(dstPrefix + p.x + "," + p.y);
            }
        } else {
            if (to.point == null) {
                String name = to.name.replaceAll("\\*", "");
                b.append(destPrefix + "2" + ";;;;;;" + StringUtil.toUTF8(name));
            } else {
                Point p = GeoConverter.geoPointToPixelPoint(to.point);
                b.append(destPrefix + "1" + ";;" + to.tag + ";;" + p.x + "," + p.y);
                String name = to.name == null ? null : to.name.replaceAll("\\*", "");
                b.append(";;;;;;" + StringUtil.toUTF8(name));
            }
        }
    }

    /**
     * Each id is added only when not empty, so a URL can carry routeid, now_routeid, both or
     * neither.
     */
    public static void appendRouteId(StringBuffer b, String routeId, String nowRouteId) {
        if (!StringUtil.isEmpty(routeId)) {
            b.append(routeIdPrefix + routeId);
        }
        if (!StringUtil.isEmpty(nowRouteId)) {
            b.append("&now_routeid=" + nowRouteId);
        }
    }

    /**
     * Writes "&pass=" with the kept nodes joined by "||", "&passtag=" with their types joined by
     * ";", and an optional bound/scale fragment from nodes of type 1.
     */
    public static void appendPassNodes(StringBuffer b, List<PassNode> passes, int type) {
        if (passes == null || passes.size() == 0) {
            HWLog.i(1, "passNodeBug", "pass nodes == null");
            return;
        }
        StringBuffer passesbuffer = new StringBuffer();
        StringBuffer passtagbuffer = new StringBuffer();
        String bound_scale = "";
        for (int i = 0; i < passes.size(); i++) {
            PassNode passNode = passes.get(i);
            // Nodes that are null, have no NavPoint, or fail MapFacade.isInRegion are dropped
            // before anything is written for them.
            if (passNode == null || passNode.point == null || !MapFacade.isInRegion(passNode.point.point)) {
                continue;
            }
            NavPoint navPoint = passNode.point;
            // The separator goes in only between kept nodes, so a dropped node leaves no empty
            // slot; two kept nodes give "a||b".
            if (passesbuffer.length() != 0) {
                passesbuffer.append("||");
            }
            if (type != 20001 && type != 20002) {
                if (navPoint.point == null) {
                    String name = navPoint.name.replaceAll("\\*", "");
                    passesbuffer.append("2" + ";;;;;;" + StringUtil.toUTF8(name));
                } else {
                    Point p = GeoConverter.geoPointToPixelPoint(navPoint.point);
                    passesbuffer.append("1" + ";;" + navPoint.tag + ";;" + p.x + "," + p.y);
                    String name = navPoint.name == null ? null : navPoint.name.replaceAll("\\*", "");
                    passesbuffer.append(";;;;;;" + StringUtil.toUTF8(name));

                }
                // passtag gets one entry per kept node, but only for types other than 20001 and
                // 20002; for those two types "&passtag=" is still written, with nothing after it.
                if (passtagbuffer.length() == 0) {
                    passtagbuffer.append(passNode.type);
                } else {
                    passtagbuffer.append(";" + passNode.type);
                }
                // When a type-1 node has both bounds, bound_scale is replaced by its bound pair,
                // and the scale is then appended to whatever bound_scale holds. For example,
                // bounds at (10,20) and (30,40) with scale 5 give "&bound=10,20;30,40&scale=5".
                if (passNode.type == 1) {
                    if (passNode.boundLower != null && passNode.boundUpper != null) {
                        Point boundlower = GeoConverter.geoPointToPixelPoint(passNode.boundLower);
                        Point boundUpper = GeoConverter.geoPointToPixelPoint(passNode.boundUpper);
                        bound_scale = "&bound=" + boundlower.x + "," + boundlower.y + ";" + boundUpper.x + "," + boundUpper.y;
                    }
                    if (StringUtil.isEmpty(bound_scale)) {
                        bound_scale = "&scale=" + passNode.scale;
                    } else {
                        bound_scale = bound_scale + "&scale=" + passNode.scale;
                    }
                }
            } else {
                if (navPoint.point == null) {
                    String name = navPoint.name.replaceAll("\\*", "");
                    passesbuffer.append("2" + ";;;;;;" + StringUtil.toUTF8(name));
                } else {
                    Point p = GeoConverter.geoPointToPixelPoint(navPoint.point);
                    passesbuffer.append(p.x + "," + p.y);
                }
            }
        }
        // If every node was dropped, no pass, passtag or bound keys are written at all.
        if (passesbuffer.length() > 0) {
            b.append("&pass=" + passesbuffer.toString());
            b.append("&passtag=" + passtagbuffer.toString());
            if (!StringUtil.isEmpty(bound_scale)) {
                b.append(bound_scale);
            }
        }
    }

    /**
     * cond is always 0, traffic is 0 only for type 20002 and 1 for any other type, and notoll is 1
     * when tolls are avoided.
     */
    public static void appendTraffic(StringBuffer b, int type, boolean avoidTolls) {
        b.append(condPrefix + 0);
        if (type == 20002) {
            b.append("&traffic=0");
        } else {
            b.append("&traffic=1");
        }
        b.append("");
        b.append("&notoll=" + (avoidTolls ? 1 : 0));
    }

    public static void appendAdsorb(StringBuffer b, int adsorblen, int adsorbMode) {
        // reason=ph and adsorb_len are written only for a positive length; zero or a negative
        // value adds nothing.
        if (adsorblen > 0) {
            b.append("");
            b.append("&reason=ph");
            b.append("&adsorb_len=" + adsorblen);
            b.append("" + adsorbMode);
        } else {
            b.append("");
            b.append("");
        }
    }

    public static void appendAngleStatus(StringBuffer b, float angle, int status, float speed) {
        // The "0.0" pattern keeps one decimal using the default locale, so an angle of 87.46 is
        // written as 87.5.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        b.append("&angle=" + decimalFormat.format(angle));
        // Status, the current HawiiLog.lastMessage and the speed are joined by ";;"; for example,
        // status 2 and speed 12.34 end in ";;12.3".
        b.append("&status=" + status + ";;" + HawiiLog.lastMessage + ";;" + decimalFormat.format(speed));
    }

    /**
     * args and imei are appended as given, without the StringUtil.toUTF8 conversion that names go
     * through.
     */
    public static void appendArgs(StringBuffer b, String args) {
        if (!StringUtil.isEmpty(args)) {
            b.append("&args=" + args);
        }
    }

    public static void appendImei(StringBuffer b, String imei) {
        if (!StringUtil.isEmpty(imei)) {
            b.append("&imei=" + imei);
        }
    }
}
