/*
 * Decodes a car-navigation route response into a RouteSegmentList, with one Route per guidance
 * entry. The bytes are first read as a DriverOrderRouteRes wrapper. If that succeeds, its embedded
 * route-engine pack is decoded and used as the guidance buffer. Otherwise the raw bytes are parsed
 * as RouteGuidanceInfos directly. Each Route gets its shape points, road-name sections, traffic
 * lights, traffic-status spans and pass points mapped to coordinate indices. The request type and
 * the multi-route toggle then decide whether the global dynamic-routing flag is set and whether
 * the list is handed to the navigation wrapper.
 */
package com.didi.hawiinav.outer.parser;

import android.support.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.NaviEventTracker;
import com.didi.hawiinav.common.NaviToggles;
import com.didi.hawiinav.core.HawiiLog;
import com.didi.hawiinav.core.RouteIdHelper;
import com.didi.hawiinav.core.RouteResult;
import com.didi.hawiinav.core.RouteSegmentList;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.route.model.PassPoint;
import com.didi.hawiinav.route.model.Route;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.asset.ByteEncoder;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.api.NavigationGlobal;
import com.didi.navi.order.RouteResponse;
import com.didi.navi.core.model.route.RoutePoint;
import com.didi.util.NavLog;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import navi_guide_apply_service.NaviGuideServiceApply;

import order_route_api_proto.OrderRouteApi;

public class NavRouteParser {

    /**
     * Always returns a non-null list; parse failures give an empty segment list rather than an
     * exception. A non-numeric ETA tag value is the one case shown that throws out of this method.
     * When the wrapper parses, its ret code becomes the list's count and also each Route's
     * version. Every Route's encoded field points at the same guidance buffer, and the wrapper may
     * receive that buffer too.
     */
    public static RouteSegmentList parseCarNavRoute(final byte[] data, RouteUrlParam routeUrlParam, int requestType, @Nullable NavigationWrapper_V2 navigationWrapper) {
        OrderRouteApi.DriverOrderRouteRes res = null;

        // Any parse failure is swallowed and leaves res null. The input is then used unchanged as
        // the guidance buffer below, so callers may pass either wrapped or bare guidance bytes.
        try {
            res = OrderRouteApi.DriverOrderRouteRes.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {

        } catch (Exception e) {

        }

        // count holds the wrapper's ret code: 0 by default, or the nonzero ret when the server
        // reports one.
        RouteSegmentList rsList = new RouteSegmentList();
        rsList.count = 0;

        byte[] rawBuf = data;
        if(res != null) {
            if (res.getRet() != 0) {
                rsList = new RouteSegmentList();
                rsList.count = res.getRet();
            }

            NavigationGlobal.setBackTraceId(res.getTraceId());

            // Request type 20002 may carry no route ids. Every other type needs at least one, or
            // the method returns early with only the ret code and no segments.
            if (res.getRouteEngineResPack() == null || (requestType != 20002 && res.getRouteIdsCount() < 1)) {
                String routeEnginePackString = "null";
                if (res.getRouteEngineResPack() != null) {
                    routeEnginePackString = res.getRouteEngineResPack().toString();
                }
                HawiiLog.logVerbose("NavigationRouteParserJson---parseCarNavRouteProtoBuf：res.hasRouteEngineResPack()=" + res.hasRouteEngineResPack()
                        + "res.getRouteEngineResPack()=" + routeEnginePackString
                        + "res.getRouteEngineResPack().size()=" + res.getRouteEngineResPack().size());

                return rsList;
            }
            // 用Res里的routeEngineResPack解码后替换之前的routes buffer
            RouteResponse routeResonse = new RouteResponse();
            routeResonse.routeData = res.getRouteEngineResPack().toByteArray();
            // The decoder rewrites routeData on the same RouteResponse object, so the decoded
            // bytes are read back from it afterwards.
            RouteResponseDecoder.decodeResponse(routeResonse);
            rawBuf = routeResonse.routeData;
        }

        // 解析protobuf
        NaviGuideServiceApply.RouteGuidanceInfos routeGuidance = null;
        // If this parse fails, routeGuidance stays null, no Route is built, and the method still
        // returns a list with empty segments.
        try {
            routeGuidance = NaviGuideServiceApply.RouteGuidanceInfos.parseFrom(rawBuf);
        } catch (InvalidProtocolBufferException e) {
            // Only request type 1 builds the logged URL with the true flag; all other types pass
            // false.
            if (requestType == 1) {
                HWLog.i(0, "navsdk", "localtime="+(new Date()).toString()+";request_url="+(routeUrlParam==null?"null":routeUrlParam.buildUrl(true, requestType))+";msg="+e.getMessage());
            } else {
                HWLog.i(0, "navsdk", "localtime="+(new Date()).toString()+";request_url="+(routeUrlParam==null?"null":routeUrlParam.buildUrl(false, requestType))+";msg="+e.getMessage());
            }
            HawiiLog.logVerbose("NavigationRouteParserJson---parseCarNavRouteProtoBuf：InvalidProtocolBufferException=" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {

        }

        ArrayList<Route> segments = new ArrayList<Route>();

        if (routeGuidance != null) {
            //解析经过点信息
            List<PassPoint> passPointList = new LinkedList<PassPoint>();
            // Each pass point's order is its position in the response's passing-point list. That
            // order is matched one-to-one against the sorted destination indices below.
            for (int i = 0; i < routeGuidance.getPassingPointCount(); i++) {
                PassPoint point = convertPoi(routeGuidance.getPassingPoint(i));
                point.order = i;
                passPointList.add(point);
                HWLog.i(1, "passNodeBug", "add pass Node in NavigationJson");
            }

            for (int i = 0; i < routeGuidance.getRginfoCount(); i++) {
                NaviGuideServiceApply.RouteGuidanceInfo guidanceInfo = routeGuidance.getRginfo(i);

                //遍历event，找到所有的Destination，从而得到下标
                List<DestinationIndex> destinationIndexList = new ArrayList<>();
                // Collects the coordinate index of every display event of destination kind, each
                // keyed by its destination number.
                for (int j = 0; j < guidanceInfo.getEventCount(); j++) {
                    NaviGuideServiceApply.Event event = guidanceInfo.getEvent(j);
                    if (event.getEventKind() == NaviGuideServiceApply.EventKindEnum.EventKind_Display) {
                        NaviGuideServiceApply.DIInfo infoTmp = event.getDiInfo();
                        if (infoTmp.getInfoKind() == NaviGuideServiceApply.DIKindEnum.DIKind_Destination) {
                            NaviGuideServiceApply.DIDestination infoDIDestination = infoTmp.getInfoDIDest();
                            int coorIndex = infoDIDestination.getTargetPos().getCoorIdx();
                            int destination = infoDIDestination.getDestNo();
                            DestinationIndex destinationIndex = new DestinationIndex();
                            destinationIndex.destNo = destination;
                            destinationIndex.coorIdx = coorIndex;
                            destinationIndexList.add(destinationIndex);
                        }
                    }
                }
                // After sorting by destNo, the highest one is the final destination and is
                // dropped, so the rest line up with pass points. For example, destNos 2, 0, 1
                // become 0, 1, 2, then 0, 1. Two pass points then take the coordinate indices of
                // destNo 0 and 1.
                sortDestIndices(destinationIndexList);
                if (!destinationIndexList.isEmpty()) {
                    destinationIndexList.remove(destinationIndexList.size() - 1); // 最后一个终点要删除
                }

                // Integer division turns traffictime into whole minutes, so 150 gives 2.
                Route navi = new Route(guidanceInfo.getTraffictime() / 60,
                        guidanceInfo.getDistance());
                navi.data = null;
                // All Routes from one response share this same buffer reference.
                navi.encoded = rawBuf; //放到每个rg结构的encoded中
                navi.setMark(requestType);
                if (routeUrlParam != null) {
                    navi.setCurrentIndex(routeUrlParam.currentIndex);
                    navi.setExtra(routeUrlParam.extra);
                }

                //解析passList
                if (passPointList.size() != destinationIndexList.size()) {
                    //数据坏了
                    HWLog.e(1, "passNodeBug", "Data inconsistence of passPoint and passPointIndex");
                    // When the counts differ, the pass points are still attached in order, but
                    // with passIndex -1 so no coordinate position is implied.
                    for (int j = 0; j < passPointList.size(); j++) {
                        PassPoint point = new PassPoint(passPointList.get(j));

                        point.order = j;
                        point.passIndex = -1; // 置为-1

                        navi.addPassPoint(point);
                    }
                } else {
                    // Counts match, so the j-th pass point takes the coordinate index of the j-th
                    // remaining destination.
                    for (int j = 0; j < passPointList.size(); j++) {
                        PassPoint point = new PassPoint(passPointList.get(j));

                        point.order = j;
                        point.passIndex = destinationIndexList.get(j).coorIdx;

                        navi.addPassPoint(point);
                    }
                }

                NavLog.log("route parse time:" + navi.passTimeMinutes );
                //设置routeId
                navi.routeId = RouteIdHelper.generateRouteId(navi.routeType);

                NavLog.log("\n\n\n");

                //打印路线点
                NavLog.log("print all point in route start");
                String sb = "Route_" +  Long.toString(guidanceInfo.getRouteid()) + "_points:";
                GeoPoint geoPoint;
                // Each coordinate is converted once to a GeoPoint for the shape. The same point
                // goes back to lat/lng only to build the log line.
                for(int j = 0; j < guidanceInfo.getCoorCount(); j++) {
                    geoPoint = GeoConverter.lngLatToGeoPoint(guidanceInfo.getCoor(j).getLng(), guidanceInfo.getCoor(j).getLat());
                    navi.shape.add(geoPoint);
                    LatLng latLng = MapUtil.getLatLngFromGeoPoint(geoPoint);
                    sb += latLng.longitude + "," + latLng.latitude + ";";
                }
                NavLog.log(sb);
                NavLog.log("print all point in route end");

                NavLog.log("\n\n\n");

                HWLog.i(1, "mul", "Route_" +  Long.toString(guidanceInfo.getRouteid()) + "_MarkerSectionCount:" + guidanceInfo.getMarkerSectionCount());

                // Each road-name entry becomes a section spanning shape indices startNum to
                // endNum. The name is stored through toZeroTerminatedUtf16.
                navi.sections.clear();
                int roadNameCount = guidanceInfo.getRoadNameCount();
                for(int j = 0; j < roadNameCount; j++) {
                    RouteSectionWithName ss = new RouteSectionWithName();
                    NaviGuideServiceApply.RouteRoadName tempName = guidanceInfo.getRoadName(j);
                    ss.roadName = ByteEncoder.toZeroTerminatedUtf16(tempName.getName());
                    ss.startNum = tempName.getBeginPos().getCoorIdx();
                    ss.endNum = tempName.getEndPos().getCoorIdx();
                    navi.sections.add(ss);
                }

                // Traffic lights are kept as plain GeoPoints in response order, with no link to
                // shape indices.
                for(int j = 0; j < guidanceInfo.getTrafficLightCount(); j++) {
                    navi.geoPoints.add(toGeoPoint(guidanceInfo.getTrafficLight(j)));
                }

                navi.setRouteName(Long.toString(guidanceInfo.getRouteid()));

                navi.title = guidanceInfo.getArgs();

                //解析堵塞信息
                NaviGuideServiceApply.RouteTrafficInfo trafficInfo = guidanceInfo.getTrafficInfo();
                // indices gets three ints per traffic span: status number, begin coordinate index,
                // end coordinate index. So span k sits at positions 3k to 3k+2. The same span is
                // also stored as a type-1 RoutePoint with converted start and end points.
                for(int j = 0; j < trafficInfo.getLineStatusCount(); j++) {
                    NaviGuideServiceApply.TrafficStatusLine trafficStatusLine = trafficInfo.getLineStatus(j);

                    // 依次存入路况状态、起点下标、终点下标
                    navi.indices.add(trafficStatusLine.getStatus().getNumber());
                    navi.indices.add(trafficStatusLine.getBeginPos().getCoorIdx());
                    navi.indices.add(trafficStatusLine.getEndPos().getCoorIdx());

                    RoutePoint tracLine = new RoutePoint();
                    tracLine.type = 1;
                    tracLine.status = trafficStatusLine.getStatus().getNumber();
                    tracLine.startIndex = trafficStatusLine.getBeginPos().getCoorIdx();
                    tracLine.endIndex = trafficStatusLine.getEndPos().getCoorIdx();
                    tracLine.startPoint = GeoConverter.lngLatToGeoPoint(trafficStatusLine.getBeginPos().getGeoPoint().getLng(), trafficStatusLine.getBeginPos().getGeoPoint().getLat());
                    tracLine.endPoint = GeoConverter.lngLatToGeoPoint(trafficStatusLine.getEndPos().getGeoPoint().getLng(), trafficStatusLine.getEndPos().getGeoPoint().getLat());
                    navi.points.add(tracLine);
                }

                // Version stays 0 when the wrapper did not parse; otherwise it copies the ret code
                // held in count.
                navi.version = 0;
                if (res != null) {
                    navi.version = rsList.count;
                }
                navi.createTime = System.currentTimeMillis();
                long originETA = 0, dynamicETA = 0;
                // The ETA difference is computed only for the first route, when the absolute
                // request type is 5, more than one route is returned, and the route has tags.
                if (i == 0 && Math.abs(requestType) == 5 && routeGuidance.getRginfoList().size() > 1 && guidanceInfo.getTagList() != null && guidanceInfo.getTagCount() > 0) {
                    for (int k = 0; k < guidanceInfo.getTagCount(); k++) {
                        if (guidanceInfo.getTag(k) != null && guidanceInfo.getTag(k).getKey() != null) {
                            if (guidanceInfo.getTag(k).getKey().equals("originRouteETA")) {
                                // Long.valueOf throws NumberFormatException on a non-numeric
                                // value, and nothing here catches it.
                                originETA = Long.valueOf(guidanceInfo.getTag(k).getValue());
                                NavLog.log("originRouteETA = " + originETA);
                            } else if (guidanceInfo.getTag(k).getKey().equals("dynamicRouteETA")) {
                                dynamicETA = Long.valueOf(guidanceInfo.getTag(k).getValue());
                                NavLog.log("dynamicRouteETA = " + dynamicETA);
                            }
                        }
                    }
                    // timestamp holds originETA minus dynamicETA; origin 1200 and dynamic 900 give
                    // 300. A missing tag counts as 0.
                    navi.timestamp = originETA - dynamicETA;
                    NavLog.log("rowan","originETA=" + originETA + " - " + "dynamicETA=" + dynamicETA + "---rt.dynamicETA=" + navi.timestamp);
                }
                segments.add(navi);
            }
        }
        rsList.resultType = 2;
        rsList.segments = segments;

        // The flag is cleared on every call and set again only in the multi-route branches below.
        // It is set when more than one route exists and a wrapper is supplied.
        NavigationGlobal.setDynamicRouting(false);
        // Type 5 hands multiple routes to the wrapper regardless of the toggle. Types -5, 0 and 1
        // do so only when multi-route is enabled.
        if (requestType == 5) {
            if(routeGuidance != null && routeGuidance.getRginfoList().size() > 1) {
                HawiiLog.logVerbose("NavigationRouteParserJson---parseCarNavRouteProtoBuf：routeGuidance.getRginfoList().size()>1");
                if(navigationWrapper != null) {
                    NavigationGlobal.setDynamicRouting(true);
                    navigationWrapper.setDynamicNavData(rsList, rawBuf);
                }
            } else {
                HawiiLog.logVerbose("NavigationRouteParserJson---parseCarNavRouteProtoBuf：routeGuidance.getRginfoList().size()<=1");
            }
        } else if (NaviToggles.isMultiRouteEnabled() && (requestType == -5 ||
                requestType == 0 || requestType == 1)) {
            if (routeGuidance != null && routeGuidance.getRginfoList().size() > 1) {
                HawiiLog.logVerbose("NavigationRouteParserJson---parseCarNavRouteProtoBuf--multi：routeGuidance.getRginfoList().size()>1");
                if(navigationWrapper != null) {
                    NavigationGlobal.setDynamicRouting(true);
                    navigationWrapper.setDynamicNavData(rsList, rawBuf);
                }
            } else {
                HawiiLog.logVerbose("NavigationRouteParserJson---parseCarNavRouteProtoBuf--multi：routeGuidance.getRginfoList().size()<=1");
            }
            // Type 1 records outway success with the first route's name in both remaining
            // branches, whether or not the toggle is on.
            if (requestType == 1 && segments != null && segments.size() > 0 && segments.get(0) != null) {
                NaviEventTracker.trackOutwaySuccess(segments.get(0).getRouteName());
            }
        } else {
            if (requestType == 1 && segments != null && segments.size() > 0 && segments.get(0) != null) {
                NaviEventTracker.trackOutwaySuccess(segments.get(0).getRouteName());
            }
        }
        return rsList;
    }

    /**
     * Passes requestId as the request type and wraps the list with its count, which is the ret
     * code, as the result's first argument.
     */
    public static RouteResult parseCarNavRouteResult(int type, RouteUrlParam param,  RouteResponse result, int requestId, @Nullable NavigationWrapper_V2 navigationWrapper) throws Exception {
        RouteResult res;

        RouteSegmentList rt =
                NavRouteParser.parseCarNavRoute(result.routeData, param, requestId, navigationWrapper);
        res = new RouteResult(rt != null ? rt.count : 0, rt);

        return res;
    }

    /**
     * Builds a pass point from a POI's name, address and converted location; order and passIndex
     * are filled in by the caller.
     */
    private static PassPoint convertPoi(NaviGuideServiceApply.RoutePOI source) {
        PassPoint info = new PassPoint();
        info.address = source.getAddr();
        info.name = source.getName();
        info.point = new GeoPoint();
        info.point = GeoConverter.lngLatToGeoPoint(source.getGeoPoint().getLng(), source.getGeoPoint().getLat());
        return info;
    }

    /**
     * Converts the point's lng/lat into the map's GeoPoint form.
     */
    private static GeoPoint toGeoPoint(NaviGuideServiceApply.MapRoutePoint mapRoutePoint) {
        return GeoConverter.lngLatToGeoPoint(mapRoutePoint.getGeoPoint().getLng(), mapRoutePoint.getGeoPoint().getLat());
    }

    // 终点编号及其对应的坐标点下标
    static class DestinationIndex {
        /**
         * Destination number from the event, used as the sort key; coorIdx is the shape coordinate
         * index of that destination.
         */
        int destNo;
        int coorIdx;
    }

    // 按destNo升序排列的比较器
    private static final Comparator<DestinationIndex> destIndexComparator = new Comparator() {

        // Subtraction gives ascending destNo order; equal numbers compare as 0.
        public int compareIndices(final DestinationIndex lhs,
                                  final DestinationIndex rhs) {
            return lhs.destNo - rhs.destNo;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareIndices((DestinationIndex) lhs,
                    (DestinationIndex) rhs);
        }

    };

    /**
     * A null list is ignored. Collections.sort is stable, so entries with equal destNo keep their
     * event order.
     */
    static void sortDestIndices(List<DestinationIndex> destinationIndices) {
        if (destinationIndices != null) {
            Collections.sort(destinationIndices, destIndexComparator);
        }
    }
}
