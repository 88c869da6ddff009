/*
 * Builds navigation route and traffic-status requests, sends them over HTTP and turns the replies
 * into RouteResult and RouteResultHolder objects that carry NavRoute lists. The public entry
 * points prepare a RouteUrlParam, and searchRouteWithScene appends scene-specific query parameters
 * and signs the URL. searchRouteFromBytesInternal then either issues a GET for order sources 5 to
 * 8 or POSTs a protobuf DriverOrderRouteReq for other sources, and NavRouteParser decodes the
 * bytes. The toll, truck, search-mode and scene options from buildNavParam stay in fields and are
 * reused by later way-out, option and plan searches. A downloader must be set before searching,
 * since requests take their OrderInfo from it, and replies also update shared state such as the
 * default event type and a 30-second throttle.
 */
package com.didi.hawiinav.outer.parser;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.NaviEventTracker;
import com.didi.hawiinav.common.NaviToggles;
import com.didi.hawiinav.core.HawiiLog;
import com.didi.hawiinav.core.PassNode;
import com.didi.hawiinav.core.RouteCallback;
import com.didi.hawiinav.core.RouteResult;
import com.didi.hawiinav.core.RouteSegment;
import com.didi.hawiinav.core.RouteSegmentList;
import com.didi.hawiinav.core.ScaleUtils;
import com.didi.hawiinav.driver.RouteUrlSigner;
import com.didi.hawiinav.outer.navigation.NavRoute;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.RouteResultHolder;
import com.didi.hawiinav.route.model.NavPoint;
import com.didi.hawiinav.route.model.PassPoint;
import com.didi.hawiinav.route.model.Route;
import com.didi.hotpatch.Hack;
import com.didi.map.common.asset.ByteEncoder;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.common.asset.NetRequestHelper;
import com.didi.map.common.asset.SessionIdGenerator;
import com.didi.map.constant.UrlConstants;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.model.MapState;
import com.didi.map.outer.model.LatLng;
import com.didi.hawiinav.outer.parser.RouteRequestParam;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.NavigationGlobal;
import com.didi.navi.core.model.route.Segment;
import com.didi.navi.order.OrderCallback;
import com.didi.navi.order.OrderInfo;
import com.didi.navi.order.RouteResponse;
import com.didi.navi.state.NaviHelper;
import com.didi.util.NavLog;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

/**
 * 构建算路、路况请求并解析返回结果
 */
public class RouteSearchClient {
    /**
     * May be null, and each dereference in this class is preceded by a null check. It supplies the
     * current route's id and the total route count for query strings. It also receives traffic
     * event bytes from replies handled without a session id.
     */
    @Nullable
    private final NavigationWrapper_V2 navigationWrapper;
    /**
     * Written only by buildNavParam and copied into every RouteUrlParam this class builds, so a
     * value passed to buildNavParam keeps applying to later way-out, option and plan searches.
     */
    private boolean avoidTollRoad;
    /**
     * Same lifecycle as avoidTollRoad: set by buildNavParam and read by each parameter builder
     * here.
     */
    private boolean useTruckRoute;
    /**
     * Preferred source of OrderInfo and receiver of the raw reply bytes; getDownloader falls back
     * to backupDownloader only while this is null.
     */
    private OrderCallback primaryDownloader;
    private OrderCallback backupDownloader;
    /**
     * Set to 2 when buildNavParam gets showOffset false, otherwise 0; it stays 0 until
     * buildNavParam first runs.
     */
    private int searchMode;
    /**
     * Holds the last thread started by startRefreshThread, so a new start can interrupt it first.
     */
    private Thread refreshThread;
    /**
     * Starts true and is only ever set to false, by parseRouteResponse after a reply with ret 0.
     * While it is true, protobuf requests whose route type has no explicit event type send event
     * type 0; afterwards they send 2.
     */
    private boolean useNaviEngineV2 = true;
    /**
     * Copied into the geoPoints of parameters built by buildNavParam and searchWayOut.
     * setPassPoints copies the caller's entries into this list rather than keeping the caller's
     * list.
     */
    private List<LatLng> passPoints = null;
    /**
     * Held by reference, not copied, and handed to the next buildNavParam result as viaNodes.
     */
    private List<GpsPoint> trajectoryPoints = null;
    /**
     * Set from outside through setRouteBusy; while it is true, searchRouteWithRetry stops waiting
     * for another try.
     */
    private boolean routeBusy = false;
    /**
     * Stamped at the start of every protobuf order-route request that passes the route-type
     * checks.
     */
    private long lastRequestTime = 0;
    /**
     * Time of the last successful route-type 6 order-route POST, after which route-type 5 requests
     * are dropped for 30 seconds. Starting at 0 makes the first gap large, so nothing is dropped
     * before a type 6 request succeeds.
     */
    private long lastOrderRouteTime = 0;
    /**
     * Set by buildNavParam and passed into each RouteUrlParam built here.
     */
    private String routeScene;
    /**
     * Decides whether a traffic-status request asks for events. At -1 or 2 the request sets
     * showEvent; -1 then advances to 0 and 2 resets to 0, while other values are left unchanged.
     */
    private int routeEventCycle = -1;
    /**
     * Records whether the latest traffic-status request asked for events; fetchTrafficStatus
     * copies it into the response's success flag.
     */
    private boolean hasTrafficEvent = true;
    /**
     * Bound to the main looper, so route updates from searchWayOut reach the RouteCallback on the
     * main thread even though the search itself runs on the caller's thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public RouteSearchClient(@Nullable NavigationWrapper_V2 wrapper) {
        navigationWrapper = wrapper;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }


    /**
     * Sends a route request built with buildUrl(false, 0), without scene parameters, session retry
     * or code remapping, and parses the reply with scene 0. It returns null when the parameter or
     * downloader is missing, the URL is empty, no signer can be built or the reply has no data.
     * Network and parse exceptions reach the caller.
     */
    private RouteResult doRouteRequest(int routeType, RouteUrlParam param) throws Exception {
        if (param == null || getDownloader() == null) {
            return null;
        }

        String routeUrl = param.buildUrl(false, 0);
        if (StringUtil.isEmpty(routeUrl)) {
            return null;
        }

        RouteResponse response = null;
        String wholeURL = null;


        try {
            RouteUrlSigner didiParam = buildDidiParam(param);
            if (didiParam == null) {
                return null;
            }
            wholeURL = didiParam.signUrl(routeUrl);
            NavLog.log("doRouteGet:" + wholeURL);
            // Route type 4 goes out as a GET only for order sources 5 to 8. For every other
            // non-zero source, searchRouteFromBytesInternal returns null at its route-type 4
            // check, so this path yields no result for them.
            response = searchRouteFromBytesInternal(getDownloader().getOrderInfo(), Math.abs(4), wholeURL, didiParam);
            if (response != null) {
                byte[] result = response.routeData;
            }
        } catch (Exception e) {
            throw e;
        }

        if (response == null || response.routeData == null || response.routeData.length == 0) {
            return null;
        }


        // routeType comes from the caller, for example 24 from searchRouteWithCallback, while the
        // scene argument stays 0.
        RouteResult routeResult = NavRouteParser.parseCarNavRouteResult(routeType, param, response, 0, navigationWrapper);
        return routeResult;
    }

    /**
     * Convenience form of searchRouteWithScene with no route scene, so the routescene query
     * parameter is never added.
     */
    private RouteResult searchRoute(int routeType, RouteUrlParam param, boolean calendar, int caller, int passFork) throws Exception {
        return searchRouteWithScene(routeType, param, calendar, caller, passFork, null);
    }

    /**
     * Main route search. It builds and signs the URL, picks a protobuf route type (pbType) from
     * the intersection flag and the scene, appends position, route-id and session parameters, and
     * sends the request. It then remaps response codes and parses the bytes into a RouteResult.
     * Callers get null for missing inputs, no response or empty data, and a code-only RouteResult
     * when the reply has no route data. Otherwise they get the parsed result with the response
     * attached.
     */
    private RouteResult searchRouteWithScene(int routeType, RouteUrlParam param, boolean isIntersection, int scene, int passFork, String routeScene) throws Exception {
        RouteSegmentList res = null;

        if (param == null || getDownloader() == null) {
            NavLog.logCallingStack("navsdk");
            ScaleUtils.trackEvent(null, "search", "param == null || mDownloader == null");
            return null;
        }
        RouteResponse response = null;


        String url = param.buildUrl(isIntersection, scene);
        if (StringUtil.isEmpty(url)) {
            NavLog.logCallingStack("navsdk");
            ScaleUtils.trackEvent(null, "search", "url== null");
            return null;
        }

        // pbType starts at 2 for intersection searches and at 1 otherwise, and scenes 20001,
        // 20002, 5, -5 and 6 replace it in their branches. Its absolute value later picks the
        // transport URL and the event type.
        int pbType = isIntersection ? 2 : 1;
        String wholeURL = url;
        RouteUrlSigner didiParam = buildDidiParam(param);
        // Scenes 20001 and 20002 keep their number as the route type. That makes
        // searchRouteFromBytesInternal use the context route URL instead of the plain route URL
        // for GET sources.
        if (20001 == scene) {
            pbType = 20001;
        } else if (20002 == scene) {
            pbType = 20002;
        }
        // buildDidiParam returns null when the parameter has no origin point, so such a request
        // stops here before any network call.
        if (didiParam == null) {
            return null;
        }
        wholeURL = didiParam.signUrl(url);
        if (!isIntersection) {
            // A plain search (scene 0) sends a zero car position and route id 0 rather than
            // leaving the keys out.
            if (scene == 0) {
                wholeURL += ("&curpoint=0,0,0");
                wholeURL += ("&lastrouteid=0");
                wholeURL += ("&passfork=" + passFork);
            } else if (scene == 5) {
                pbType = 5;
                if (NavigationGlobal.getCarPos() != null) {
                    Point expandPoint = GeoConverter.geoPointToPixelPoint(NavigationGlobal.getCarPos());
                    wholeURL += ("&curpoint=" + expandPoint.x + "," + expandPoint.y + "," + NavigationGlobal.pathIndex);
                }
                if (navigationWrapper != null && navigationWrapper.getCurrentRoute() != null) {
                    wholeURL += ("&lastrouteid=" + navigationWrapper.getCurrentRoute().getRouteId());
                }
                wholeURL += ("&passfork=" + passFork);

                if(routeScene != null) {
                    wholeURL+=("&routescene="+ routeScene);
                    pbType = 5;
                }

            } else if(scene == -5) {
                pbType = -5;
                if (NavigationGlobal.getCarPos() != null) {
                    Point expandPoint = GeoConverter.geoPointToPixelPoint(NavigationGlobal.getCarPos());
                    wholeURL += ("&curpoint=" + expandPoint.x + "," + expandPoint.y + "," + NavigationGlobal.pathIndex);
                }
                if (navigationWrapper != null && navigationWrapper.getCurrentRoute() != null) {
                    wholeURL += ("&lastrouteid=" + navigationWrapper.getCurrentRoute().getRouteId());
                }
                wholeURL += ("&passfork=" + passFork);
                if(routeScene != null) {
                    wholeURL+=("&routescene="+ routeScene);
                    pbType = -5;
                }
            }
        } else {

            // For scene 6, intersection searches use lastCarPos, not the live car position.
            if (scene == 6) {
                pbType = 6;
                if (NavigationGlobal.lastCarPos != null) {
                    Point expandPoint = GeoConverter.geoPointToPixelPoint(NavigationGlobal.lastCarPos);
                    wholeURL += ("&curpoint=" + expandPoint.x + "," + expandPoint.y + "," + NavigationGlobal.pathIndex);
                }
                if (navigationWrapper != null && navigationWrapper.getCurrentRoute() != null) {
                    wholeURL += ("&lastrouteid=" + navigationWrapper.getCurrentRoute().getRouteId());
                }
            }

            // Scene 1 adds only the current route id; scenes 6 and 1 are exclusive, so lastrouteid
            // is appended at most once in this branch.
            if (scene == 1 && navigationWrapper != null && navigationWrapper.getCurrentRoute() != null) {
                wholeURL += ("&lastrouteid=" + navigationWrapper.getCurrentRoute().getRouteId());
            }

            // lastbindpos packs five values: pixel x, pixel y, path index, start time and end
            // time, all taken from NavigationGlobal.
            if (NavigationGlobal.lastCarPos != null) {
                Point expandPoint = GeoConverter.geoPointToPixelPoint(NavigationGlobal.lastCarPos);
                wholeURL += ("&lastbindpos=" + expandPoint.x + "," + expandPoint.y + "," + NavigationGlobal.pathIndex+"," + NavigationGlobal.startTime + "," + NavigationGlobal.endTime);
            }

            // Every intersection search also carries passfork and the trace id, and the send is
            // reported to NaviEventTracker before the request goes out.
            wholeURL += ("&passfork=" + passFork);
            wholeURL += ("&traceid=" + NavigationGlobal.getTraceId());
            NaviEventTracker.trackOutwaySendToServer();
        }

        if (NaviToggles.isTrafficEventEnabled()) {
            wholeURL += "&trfcevent=1";
        }

        // The time parameter pairs the current epoch seconds with NavigationGlobal.lastUpdateTime.
        // Integer division drops the milliseconds, so 12345678 ms becomes 12345.
        wholeURL += "&time=" + System.currentTimeMillis() / 1000 + "," + NavigationGlobal.lastUpdateTime;

        if(navigationWrapper != null && navigationWrapper.getCurrentRoute() != null){
            wholeURL += ("&routecnt="+ navigationWrapper.getAllRouteCount());
        }

        // With a session id, sessionId and seq are appended once, so every retry below reuses the
        // same sequence number. Up to three attempts are made: no response or code 40000 ends the
        // search with null, code 40001 sleeps one second and tries again, and any other code
        // leaves the loop. If all three attempts return 40001, the loop exits after a third sleep
        // and the last response is processed normally.
        if (SessionIdGenerator.isInitialized()) {
            wholeURL += "&sessionId=" + SessionIdGenerator.getSessionId() + "&seq=" + SessionIdGenerator.nextSequence();
            int retryCount = 3;
            for (int i = 0; i < retryCount; i++) {
                NavLog.log("doRouteGet:" + wholeURL);

                response = searchRouteFromBytesInternal(getDownloader().getOrderInfo(), Math.abs(pbType), wholeURL, didiParam);

                if (response == null) {
                    return null;
                }
                if (response.code == 40000) {
                    NaviEventTracker.trackSessionIdInvalid();
                    return null;
                } else if (response.code != 40001) {
                    break;
                }
                // The sleep blocks the calling thread. An interrupt raises InterruptedException,
                // which reaches the caller because this method declares Exception.
                Thread.sleep(1000);
            }
        } else {
            // Without a session id there is a single attempt. The reply bytes are parsed as
            // DriverOrderRouteRes once more so the event message can be handed to the navigation
            // wrapper, and a parse failure reaches the caller as an exception.
            response = searchRouteFromBytesInternal(getDownloader().getOrderInfo(), Math.abs(pbType), wholeURL, didiParam);
            if (response != null && response.routeData != null) {
                OrderRouteApi.DriverOrderRouteRes pro = OrderRouteApi.DriverOrderRouteRes.parseFrom(response.routeData);
                if (navigationWrapper != null && pro != null&&pro.getEvent() != null ) {
                    navigationWrapper.setTrafficEventData(pro.getEvent().toByteArray());
                }
            }
        }

        // For pbType 2 only, response code 30011 is rewritten to 30012 before the result is built.
        // The parsed error code gets the same rewrite below, for every type.
        if (pbType == 2 && response != null && response.code == 30011) {
            response.code = 30012;
        }

        // 请求数据即失败
        if (response != null && response.routeData == null) {
            return new RouteResult(response.code, null);
        }

        //  余下情况，请求数据成功但等于0的情况
        if (response == null || response.routeData == null || response.routeData.length == 0) {
            return null;
        }

        // Only writes a log record when PB logging is on; response.routeData itself is not
        // changed.
        prependHeader(response.routeData, pbType);
        //解析返回的路径结果
        RouteResult routeResult = NavRouteParser.parseCarNavRouteResult(routeType, param, response, scene, navigationWrapper);
        if (routeResult == null) {
            return null;
        }

        if (isIntersection) {
            NaviEventTracker.trackOutwayGetDataFromServer();
        }

        // A zero error code from the parser is replaced by the response code, so a non-zero
        // transport code still shows even when parsing succeeded.
        if (routeResult.errorCode == 0) {
            routeResult.errorCode = response.code;
        }

        if (routeResult.errorCode == 30011) {
            routeResult.errorCode = 30012;
        }

        routeResult.response = response;

        // The parser's data is cast to RouteSegmentList. Each route's first ETA is then reported
        // in seconds, so passTimeMinutes 12 becomes 720.
        res = (RouteSegmentList) routeResult.data;
        //上报每条路线首次算路的eta、eda
        if (res.segments != null && res.segments.size() > 0) {
            for (Route route : res.segments) {
                NaviEventTracker.trackEtaEdaError(route.passTimeMinutes * 60, route.routeType, "hawaii_sdk_first_etaeda_error");
            }
        }
        return routeResult;
    }

    /**
     * Collects the fields the signer needs: the origin as LatLng, bearing, speed, GPS status as
     * level, route id as text, the non-null pass points, the options status for
     * RouteUrlParamWithOptions, the destination point and the parameter itself.
     * searchRouteFromBytesInternal later reads position, bearing, speed, level and text to fill
     * the protobuf start point and last route id. Returns null when the parameter, its origin or
     * the origin point is null.
     */
    private RouteUrlSigner buildDidiParam(RouteUrlParam urlParam) {
        RouteUrlSigner didiParam = null;
        if (urlParam != null && urlParam.from != null && urlParam.from.point != null) {
            LatLng fromPt = NaviHelper.toLatLng(urlParam.from.point);

            float angle = urlParam.angle;
            float speed = urlParam.getSpeed();
            int gpsStatus = urlParam.getStatus();
            String routeId = urlParam.routeId;
            didiParam = new RouteUrlSigner();

            didiParam.position = fromPt;
            didiParam.bearing = angle;
            didiParam.speed = speed;
            didiParam.level = gpsStatus;
            didiParam.text = routeId;

            // Pass nodes with a null node or point are skipped, so the signer's route list can be
            // shorter than passes or even empty.
            if (urlParam.passes != null && !urlParam.passes.isEmpty()) {
                didiParam.route = new ArrayList<>();
                for (PassNode passNode : urlParam.passes) {
                    HWLog.i(1,"passNodeBug","add param to didiParam");
                    if(passNode != null && passNode.point != null && passNode.point.point != null) {
                        didiParam.route.add(NaviHelper.toLatLng(passNode.point.point));
                    }
                }
            }
        }

        if(urlParam != null && urlParam instanceof RouteUrlParamWithOptions && didiParam != null) {
            RouteUrlParamWithOptions routeUrlParamWithOptions = (RouteUrlParamWithOptions) urlParam;
            didiParam.status = routeUrlParamWithOptions.extraParam;
        }

        // urlParam.to is read without a null check and must be set whenever an origin exists.
        if (didiParam != null) {
            if (null != urlParam) {
                didiParam.geoPoint = urlParam.to.point;
            }
            didiParam.config = urlParam;
        }

        return didiParam;
    }


    /**
     * 根据LatLng对象创建参数
     */
    private RouteUrlParam buildRouteParam(LatLng from, LatLng to, List<LatLng> passNodes) {
        // Builds a plan-search parameter from LatLng values with angle 0 and the refresh flag set.
        // The toll, truck, search-mode and scene values come from whatever buildNavParam last
        // stored.
        GeoPoint geoP1 = HawiiLog.toGeoPoint(from);
        GeoPoint geoP2 = HawiiLog.toGeoPoint(to);

        NavPoint naviP1 = new NavPoint();
        naviP1.point = geoP1;
        NavPoint naviP2 = new NavPoint();
        naviP2.point = geoP2;
        int passNodeSize;
        List<PassNode> passNodeList = null;
        // The pass-node list stays null when no nodes are given. Null entries are skipped, so a
        // list of only nulls yields an empty, non-null list.
        if (passNodes != null && ((passNodeSize = passNodes.size()) > 0)) {
            passNodeList = new ArrayList<PassNode>();
            for (int i = 0; i < passNodeSize; i++) {
                LatLng passLL = passNodes.get(i);
                if (passLL == null) {
                    continue;
                }
                NavPoint navi = new NavPoint();
                navi.point = HawiiLog.toGeoPoint(passLL);
                PassNode pass = new PassNode(navi);
                passNodeList.add(pass);
            }
        }

        RouteUrlParam param = new RouteUrlParam(naviP1, naviP2, searchMode,
                avoidTollRoad,
                useTruckRoute,
                0,
                "",
                0,
                "",
                "",
                0,
                true, passNodeList, routeScene);

        return param;
    }

    /**
     * Sends one route request and returns the decoded reply, or null. OrderInfo.source picks the
     * transport: sources 5 to 8 send a GET to a route URL with the query string and order fields
     * appended. Any other non-zero source builds a DriverOrderRouteReq protobuf carrying the same
     * query as its engine request and POSTs it to the order-route URL. A null order or source 0
     * sends nothing, and replies for sources 5, 6 and 7 are wrapped as raw route data while source
     * 8 and the POST sources go through parseRouteResponse.
     */
    private RouteResponse searchRouteFromBytesInternal(OrderInfo orderInfo, int routeType, String routeUrl, RouteUrlSigner didiParam) throws Exception {
        if (orderInfo == null) {
            return null;
        } else {
            HWLog.i(1,"nv",orderInfo.toString()+"       "+routeUrl);
        }
        if(orderInfo.source == 0){
            return null;
        }
        NetRequestHelper.Response binaryResponse = null;
        if(orderInfo.source == 5 || orderInfo.source == 6 || orderInfo.source == 7
        || orderInfo.source == 8){
            // For GET sources the fishbone flag depends only on the toggle; the POST branch below
            // adds a per-source rule.
            if (NaviToggles.isFishboneMmEnabled()) {
                routeUrl += "&fishbone=1";
            }

            String urlPlus = null;
            // Route types 20001 and 20002 use the context route URL; every other type uses the
            // plain route URL.
            if (20001 == routeType) {
                urlPlus = UrlConstants.CONTEXT_ROUTE_URL + routeUrl;
            } else if (20002 == routeType) {
                urlPlus = UrlConstants.CONTEXT_ROUTE_URL + routeUrl;
            } else {
                urlPlus = UrlConstants.ROUTE_URL + routeUrl;
            }

            // Missing order fields still append the key with an empty value; for example, bizType
            // 0 gives "&biztype=".
            urlPlus +=(orderInfo == null || TextUtils.isEmpty(orderInfo.phoneNum)) ? "&phone=":("&phone="+orderInfo.phoneNum);
            urlPlus +=(orderInfo == null || TextUtils.isEmpty(orderInfo.driverId)) ? "&userid=":("&userid="+orderInfo.driverId);
            urlPlus +=(orderInfo == null || orderInfo.bizType == 0) ? "&biztype=":("&biztype="+orderInfo.bizType);
            switch (orderInfo.source){
                case 5:
                    urlPlus += "&scene=heat";
                    break;
                case 6:
                    urlPlus += "&scene=h5";
                    break;
                case 7:
                    urlPlus += "&scene=other";
                    break;
                case 8:
                    urlPlus += "&scene=ordercard";
                    break;
                default:
            }
            // A null passenger id or extra info becomes an empty value, so dispatchid and
            // dispatchtype are always present.
            urlPlus += "&dispatchid=" + (orderInfo.passengerId == null?"":orderInfo.passengerId);
            urlPlus += "&dispatchtype=" + (orderInfo.extraInfo == null?"":orderInfo.extraInfo);
            binaryResponse = NetRequestHelper.get(urlPlus);
            // A GET that returns no body gives null.
            if(binaryResponse == null || binaryResponse.data == null || binaryResponse.data.length == 0){
                HWLog.i(1, "nv", "get route return null");
                return null;
            }
        }else{
            // For POST sources, route type 4 is never sent, and sources 3 and 4 also skip route
            // type 5.
            if (routeType == 4) {
                return null;
            }

            if ((orderInfo.source == 3
                    || orderInfo.source == 4)
                    && routeType == 5) {
                return null;
            }

            // lastRequestTime is updated even when the throttle below drops the request. The gap
            // is computed in whole seconds by long division before the float conversion. For
            // example, 29 999 ms gives 29 and drops a type-5 request, while a gap under 1 000 ms
            // gives 0, which fails the "> 0" test and lets the request through.
            lastRequestTime = System.currentTimeMillis();
            float lastOrderTime = (lastRequestTime - lastOrderRouteTime) / 1000;
            if (routeType == 5 && lastOrderTime > 0 && lastOrderTime <= 30) {
                return null;
            }
            // The order id is published to NavigationGlobal before the request is built.
            NavigationGlobal.setOrderId(orderInfo.orderId);

            OrderRouteApi.DriverOrderRouteReq.Builder builder = OrderRouteApi.DriverOrderRouteReq
                    .newBuilder()
                    .setOrderId(orderInfo == null ? "" : orderInfo.orderId)
                    .setPhoneNum(orderInfo == null ? "" : orderInfo.phoneNum)
                    .setOrderStage(orderInfo == null ? 0 : orderInfo.orderStage)
                    .setBizType(orderInfo == null ? 0 : orderInfo.bizType);

            // With a signer, the start point comes from the route parameter's origin, bearing,
            // speed and GPS level. The floats are truncated to int, so speed 12.7 becomes 12, and
            // the level is scaled by 100, so 3 becomes 300.
            if (didiParam != null) {
                LatLng param = didiParam.position;

                float angle = didiParam.bearing;
                float speed = didiParam.speed;
                int gpsStatus = didiParam.level;

                Basic.DoublePoint pos = Basic.DoublePoint.newBuilder()
                                                .setLat((float) param.latitude).setLng((float) param.longitude)
                                                .build();

                builder.setStartPoint(pos).setStartPointSpeed((int) speed)
                        .setStartPointDirection((int) angle)
                        .setStartPointAccuracy((int) (gpsStatus * 100.0));
            } else {
                // Without a signer, as in startRefreshThread, the start point and motion come from
                // orderInfo.fromPoint, and an accuracy of 4.5 is sent as 450.
                Basic.DoublePoint pos;
                pos = Basic.DoublePoint.newBuilder()
                        .setLat((float) orderInfo.fromPoint.latitude)
                        .setLng((float) orderInfo.fromPoint.longitude).build();
                builder.setStartPoint(pos)
                        .setStartPointSpeed((int) orderInfo.fromPoint.speed)
                        .setStartPointDirection((int) orderInfo.fromPoint.bearing)
                        .setStartPointAccuracy((int) (orderInfo.fromPoint.accuracy * 100.0));
            }
            // The end point always comes from orderInfo.toPoint, which must be set.
            Basic.DoublePoint fencePoint = Basic.DoublePoint.newBuilder()
                    .setLat((float) orderInfo.toPoint.latitude)
                    .setLng((float) orderInfo.toPoint.longitude).build();
            builder.setEndPoint(fencePoint);

            // Event type by route type: 3 gives 4, 2 gives 1, 5 gives 5 and 6 gives 6. Any other
            // type gives 0 while useNaviEngineV2 is true, or 2 after it has been cleared. Types 5
            // and 6 first take the default path and are then overwritten below.
            int eventType = 0;
            if (routeType == 3) {
                eventType = 4;
            } else if (routeType == 2) {
                eventType = 1;
            } else {
                if (useNaviEngineV2) {
                    eventType = 0;
                } else {
                    eventType = 2;
                }
            }

            if (routeType == 5) {
                eventType = 5;
            }

            if (routeType == 6) {
                eventType = 6;
            }

            // Light navigation defaults to 1; only route type 2 from a source other than 2 or 4
            // switches it to 0.
            builder.setLightNavi(1); /*默认轻导航*/
            if(routeType == 2) {
                if(orderInfo.source == 2
                || orderInfo.source == 4) {
                    builder.setLightNavi(1);
                }else {
                    builder.setLightNavi(0);
                }
            }


            builder.setEventType(eventType);

            // For route type 2, the signer's text (the route id) is parsed with Long.valueOf, so a
            // null or non-numeric id throws NumberFormatException out of this method.
            if(routeType == 2 && didiParam != null) {
                builder.setLastDiDiRouteId(Long.valueOf(didiParam.text));
            }

            builder.setTimestamp(System.currentTimeMillis());
            builder.setImei(NavigationGlobal.getDeviceId());

            // When the toggle is on, sources 3 and 4 send fishbone=1 only if the share-car toggle
            // is also on, and fishbone=0 otherwise; other sources send fishbone=1. With the toggle
            // off, nothing is appended.
            if (NaviToggles.isFishboneMmEnabled()) {
                if (orderInfo.source == 4 || orderInfo.source == 3){
                    if(NaviToggles.isShareCarMmEnabled()){
                        routeUrl += "&fishbone=1";
                    }else {
                        routeUrl += "&fishbone=0";
                    }
                }else{
                    routeUrl += "&fishbone=1";
                }

            }
            // The full engine URL travels inside the protobuf as UTF-8 bytes rather than as the
            // HTTP target.
            builder.setRouteEngineReqPack(ByteString.copyFromUtf8(UrlConstants.ROUTE_URL + routeUrl));
            // Sources 3 and 4 use version 6 and may add waypoints; other POST sources use version
            // 5.
            if(orderInfo.source == 4 || orderInfo.source == 3){
                builder.setVersion("6");
                builder.setTraverId(orderInfo.traceId==null ? "":orderInfo.traceId);
                if(orderInfo.waypoints!=null){
                    List<Basic.OdPoint> odPoints = new ArrayList<>();
                    // Null waypoints are skipped, and a field equal to -1 is left unset.
                    // timeMillis is sent as a decimal string in the orderId field, so 42 becomes
                    // "42", and a waypoint's location must be non-null.
                    for(OrderInfo.Waypoint waypoint : orderInfo.waypoints){
                        if(waypoint!=null){
                            Basic.OdPoint.Builder odPointBuilder = Basic.OdPoint.newBuilder();
                            Basic.DoublePoint.Builder doublePointBuilder = Basic.DoublePoint.newBuilder();
                            doublePointBuilder.setLat((float) waypoint.location.latitude);
                            doublePointBuilder.setLng((float) waypoint.location.longitude);
                            odPointBuilder.setPoint(doublePointBuilder.build());
                            if (waypoint.timeMillis != -1) {
                                odPointBuilder.setOrderId(String.valueOf(waypoint.timeMillis));
                            }
                            if (waypoint.index != -1) {
                                odPointBuilder.setOdType(waypoint.index);
                            }
                            if (waypoint.type != -1) {
                                odPointBuilder.setPointType(waypoint.type);
                            }
                            odPoints.add(odPointBuilder.build());
                        }
                    }
                    builder.addAllOdPoints(odPoints);
                }
            } else {
                builder.setVersion("5");
            }

            // driverId is parsed with Long.valueOf, so it must be a numeric string.
            builder.setTicket(orderInfo.ticket)
                    .setSdkmaptype("didi")                          // 地图类型
                    .setDidiVersion(orderInfo.clientVersion == null ? "":orderInfo.clientVersion)
                    .setDriverId(Long.valueOf(orderInfo.driverId));

            OrderRouteApi.DriverConfig.Builder driverConfigBuilder = OrderRouteApi.DriverConfig.newBuilder();
            driverConfigBuilder.setAutoStartNavi(orderInfo.autoNav);
            driverConfigBuilder.setDefaultNaviEngine(orderInfo.naviEngine);
            builder.setConfig(driverConfigBuilder.build());

             // The recent GPS track is sent as a base point plus deltas. The first point is the
             // base, scaled by 100 000 as float lat/lng and as double dlat/dlng. Each later point
             // adds a delta scaled by 10 000 000 and truncated, so a longitude change of
             // 0.00001234 degrees gives 123. For n points without nulls, the timestamp, bearing,
             // speed and accuracy lists get n entries and the delta lists n minus one.
             ArrayList<GpsPoint> trajs = NavigationGlobal.getRecentGpsPoints();
             if (trajs != null && trajs.size() > 0) {

                 GpsPoint gpsPoint = trajs.get(0);

                 Basic.DoublePoint.Builder basePointBuilder = Basic.DoublePoint.newBuilder()
                         .setLat((float) (gpsPoint.getLatitude() * 100000.0))
                         .setLng((float) (gpsPoint.getLongitude() * 100000.0))
                         .setDlng(gpsPoint.getLongitude() * 100000.0)
                         .setDlat(gpsPoint.getLatitude() * 100000.0);


                 List<Long> hisTimestamp = new ArrayList<>();
                 List<Integer> hisDirection = new ArrayList<>();
                 List<Integer> hisSpeed = new ArrayList<>();
                 List<Float> hisAccuracy = new ArrayList<>();
                 List<Integer> dlats = new ArrayList<>();
                 List<Integer> dlngs = new ArrayList<>();

                 for (int i = 0; i < trajs.size(); i++) {
                     // A null entry fails the instanceof test and adds nothing to any list.
                     if (trajs.get(i) instanceof GpsPoint) {
                         GpsPoint gps = trajs.get(i);
                         hisTimestamp.add(gps.getTime());
                         hisDirection.add((int) gps.bearing);
                         hisSpeed.add((int) gps.getSpeed());
                         hisAccuracy.add(gps.getAccuracy());

                         if (i > 0) {
                             double vdlng = (trajs.get(i).getLongitude() - trajs.get(i - 1).getLongitude()) * 100000.0 * 100.0;
                             double vdlat = (trajs.get(i).getLatitude() - trajs.get(i - 1).getLatitude()) * 100000.0 * 100.0;
                             dlats.add((int) vdlat);
                             dlngs.add((int) vdlng);
                         }
                     }
                 }


                 Basic.DiffGeoPoints.Builder historyTrajBuilder = Basic.DiffGeoPoints.newBuilder();
                 historyTrajBuilder.setBase(basePointBuilder.build());
                 historyTrajBuilder.addAllDlats(dlats);
                 historyTrajBuilder.addAllDlngs(dlngs);
                 Basic.DiffGeoPoints historyTraj = historyTrajBuilder.build();


                 Basic.HisTraj.Builder hisTrajBuilder = Basic.HisTraj.newBuilder();
                 hisTrajBuilder.setHistoryTraj(historyTraj);
                 hisTrajBuilder.addAllHisTimestamp(hisTimestamp);
                 hisTrajBuilder.addAllHisDirection(hisDirection);
                 hisTrajBuilder.addAllHisSpeed(hisSpeed);
                 hisTrajBuilder.addAllHisAccuracy(hisAccuracy);
                 Basic.HisTraj hisTraj = hisTrajBuilder.build();
                 builder.setTrajs(hisTraj);
             }
            OrderRouteApi.DriverOrderRouteReq req = builder.build();

            byte[] bytes = req.toByteArray();

            // The POST body is the serialized request, and trace parameters are appended to the
            // order-route URL.
            binaryResponse = NetRequestHelper.post(NavigationGlobal.appendTraceParams(UrlConstants.ORDER_ROUTE_URL), bytes);

            if (binaryResponse == null || binaryResponse.data == null || binaryResponse.data.length == 0) {
                return null;
            }
            // Only a successful route-type 6 POST starts the 30-second window that drops
            // route-type 5 requests.
            if(routeType == 6){
                lastOrderRouteTime = System.currentTimeMillis();
            }
        }

        // The downloader receives the raw reply in every case. Sources 5, 6 and 7 return the bytes
        // as route data with message "utf-8". Source 8 and the POST sources are decoded by
        // parseRouteResponse, which can yield null or a code-only response.
        if (binaryResponse != null && binaryResponse.data != null && binaryResponse.data.length != 0) {
            RouteResponse ret;
            if (orderInfo.source == 5 ||orderInfo.source == 6||orderInfo.source == 7) {
                getDownloader().onData(binaryResponse.data);
                ret = new RouteResponse();
                ret.routeData = binaryResponse.data;
                ret.message = "utf-8";
            } else {
                getDownloader().onData(binaryResponse.data);
                ret = parseRouteResponse(binaryResponse.data);
            }
            return ret;

        }
        return null;
    }

    /**
     * 开启PB日志时，把路线类型作为4字节头拼在返回数据前写入日志
     *
     * @param data
     * @param routeType
     */
    private static void prependHeader(byte[] data, int routeType) {
        // Log only: with PB logging on, it writes a record made of a 4-byte route-type header
        // followed by the data, so a 1 000-byte body becomes a 1 004-byte record. The input array
        // is not modified, and nothing happens when the toggle is off or the data is null.
        if (NaviToggles.isPbLogEnabled()) {
            if(data == null){
                return;
            }
            byte[] header = ByteEncoder.toBytes(routeType);
            byte byteRet[] = new byte[data.length + 4];
            System.arraycopy(header, 0, byteRet, 0, 4);
            System.arraycopy(data, 0, byteRet, 4, data.length);
            HWLog.binary_i((byte) 1, byteRet);
        }
    }

    /**
     * 把路线点数据转换成LatLng
     *
     * @param route
     * @return
     */
    private LatLng[] extractPathPoints(Route route) {
        // Converts every shape point in order. The array length equals the shape size, and
        // route.shape must be non-null.
        int size = route.shape.size();
        LatLng[] ll = new LatLng[size];

        for (int i = 0; i < size; i++) {
            ll[i] = NaviHelper.toLatLng(route.shape.get(i));
        }
        return ll;
    }

    /**
     * 解析返回结果
     *
     * @param body
     * @return
     */
    private RouteResponse parseRouteResponse(byte[] body) {
        // Decodes a protobuf reply, and bytes that cannot be parsed give null. A non-zero ret
        // yields a response holding only that code, with routeData null. A zero ret keeps the
        // whole body, not just the engine pack, as routeData for NavRouteParser. It also copies
        // the mandatory flag into needRetry and clears useNaviEngineV2 for later requests.
        if (body == null || body.length == 0) {
            return null;
        }
        OrderRouteApi.DriverOrderRouteRes proto_res = null;
        try {
            proto_res = OrderRouteApi.DriverOrderRouteRes.parseFrom(body);
        } catch (Exception e) {
            return null;
        }

        RouteResponse res = new RouteResponse();
        if (proto_res != null && proto_res.getRet() != 0) {
            res.code = proto_res.getRet();
        } else {
            useNaviEngineV2 = false;

            // Protobuf message getters return a default instance rather than null, so this block
            // runs whenever ret is 0.
            if (proto_res != null && proto_res.getRouteEngineResPack() != null) {
                res.routeData = body;
                res.message = "UTF-8";
                res.needRetry = proto_res.getMandatory();
                HWLog.i(1, "nv", "parse navi data mandatory ++++ " + proto_res.getMandatory() +"++++" + res.needRetry);
                res.code = proto_res.getRet();
            }
        }
        return res;
    }

    /**
     * 发起路况查询请求
     * */
    public RouteResponse fetchTrafficStatus(String didiRouteId) {
        // 1、 生成请求数据
        // 2、 解析请求数据结果
        // 3、 处理路况结果
        byte[] body = buildTrafficStatusRequest(didiRouteId);
        // buildTrafficStatusRequest returns null for an empty route id or a missing ticket, and
        // then no request is sent. It runs outside the try block, so a non-numeric route id throws
        // NumberFormatException from this method.
        if (body == null || body.length == 0) {
            return null;
        }
        OrderRouteApi.TrafficStatusRes res;

        //发起请求
        String wholeURL = UrlConstants.TRAFFIC_STATUS_URL;
        NetRequestHelper.Response response;
        try {
            String traceWholeUrl = NavigationGlobal.appendTraceParams(wholeURL);
            response = NetRequestHelper.post(traceWholeUrl, body);
            if (response == null || response.data == null || response.data.length == 0) {
                return null;
            }

            // Network and protobuf errors are printed and give null.
            res = OrderRouteApi.TrafficStatusRes.parseFrom(response.data);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // A non-zero ret gives null.
        if (res == null || res.getRet() != 0) {
            return null;
        } else {
            RouteResponse retRes = new RouteResponse();
            if (res.getEvent() != null || (res.getEvent().size()>0)){
                NavLog.log("setTrafficEventData size="+res.getEvent().size());
                retRes.extraData = res.getEvent().toByteArray();

                // buildTrafficStatusRequest already ran in this call, so success reports whether
                // this very request asked the server for events.
                retRes.success = hasTrafficEvent;
                List<Basic.TrafficItem> pbTrafficItems = res.getTrafficList();
                List<Basic.NaviTrafficSegment> pbTrafficSegments = res.getTrafficSegmentsList();
                // A response is returned only when the traffic item list is non-empty; otherwise
                // the method ends with null even though the event bytes were read. Segments are
                // filled only when segment entries also exist. A null entry still adds a default
                // Segment, so positions stay aligned with the server list.
                if (pbTrafficItems != null && !pbTrafficItems.isEmpty()) {
                    if (pbTrafficSegments != null && !pbTrafficSegments.isEmpty()) {
                        List<Segment> segmentItems = new ArrayList<Segment>();
                        for (Basic.NaviTrafficSegment pbTrafficSegment : pbTrafficSegments) {
                            Segment item = new Segment();
                            if (pbTrafficSegment != null) {
                                item.segmentIndex = pbTrafficSegment.getSegidx();
                                item.timeSeconds = pbTrafficSegment.getTimeS();
                            }
                            segmentItems.add(item);
                        }
                        retRes.segments = segmentItems;
                    }
                    // The navigation event message goes into routeData, next to the event bytes in
                    // extraData.
                    if (res != null && res.getNaviEvents() != null) {
                        retRes.routeData = res.getNaviEvents().toByteArray();
                        NavLog.log("Get TrafficData FromServer " + retRes.routeData.length);
                    }
                    return retRes;
                }
            }
        }
        return null;
    }

    /**
     * 生成交通状况请求数据流
     */
    private byte[] buildTrafficStatusRequest(String routeId) {
        // Builds the serialized TrafficStatusReq, and an empty route id gives null. The ticket
        // comes from NavigationGlobal's driver ticket, or else from the downloader's order. If
        // neither has one, the failure is tracked and null is returned.
        if (TextUtils.isEmpty(routeId)) {
            return null;
        }

        OrderRouteApi.TrafficStatusReq.Builder builder = OrderRouteApi.TrafficStatusReq.newBuilder();
        String driverTic = NavigationGlobal.getDriverTicket();
        if (driverTic != null && !driverTic.equals("")) {
            builder.setTicket(driverTic);
        } else {
            // This fallback needs a downloader; getDownloader returns null when neither downloader
            // has been set.
            OrderInfo info = getDownloader().getOrderInfo();
            if (info == null || info.ticket == null ||
                    info.ticket.equals("")) {
                NaviEventTracker.trackNavException("driverTicket is null,server return 20002");
                HWLog.i(1, "nv", "token get failed");
                return null;
            }
            builder.setTicket(info.ticket);
        }
        builder.setRouteId(Long.valueOf(routeId))
                .setSdkmaptype("didi")
                .setVersion("6")
                .setRouteEngineType("didi")
                .setRole(1)
                .setPhoneNum(NavigationGlobal.getPhoneNumber())
                .setIsNavi(2)
                .setImei(NavigationGlobal.getDeviceId());

        // Asking for events here also sets hasTrafficEvent, which fetchTrafficStatus then reports
        // as success.
        if (routeEventCycle == -1 || routeEventCycle == 2) {
            builder.setShowEvent(true);
            hasTrafficEvent = true;
            if (routeEventCycle == 2)
                routeEventCycle = 0;
            else
                routeEventCycle++;
        } else {
            hasTrafficEvent = false;
        }

        // The car position is converted from E6 to 1e5 units by dividing by 10, so 39 906 000
        // becomes 3 990 600, and is sent with the current path index. Without a car position, no
        // status is sent.
        GeoPoint fps = NavigationGlobal.carPos;
        if (fps != null) {
            Basic.DoublePoint dp = Basic.DoublePoint.newBuilder().setLat((float)fps.getLatitudeE6()/10).setLng((float)fps.getLongitudeE6()/10).build();
            Basic.NaviStatus ns = Basic.NaviStatus.newBuilder().setCoorStart(NavigationGlobal.pathIndex).setPosition(dp).build();
            builder.setStatus(ns);
        }

        OrderRouteApi.TrafficStatusReq reqObj = builder.build();

        return reqObj.toByteArray();
    }

    /**
     * 把途经点数据转换成LatLng
     *
     * @param route
     * @return
     */
    private LatLng[] extractPoints(Route route) {
        // Returns the location of every pass point in route order. The result lines up index by
        // index with extractTrafficStatus.
        int wayLen = route.getPassPointCount();
        LatLng[] ll = new LatLng[wayLen];

        for (int i = 0; i < wayLen; i++) {
            ll[i] = NaviHelper.toLatLng(route.getPassPoint(i).point);
        }

        return ll;
    }

    /**
     * Collects each pass point's passIndex in the same order as extractPoints; searchRoutePlans
     * stores this array as the segment's indices.
     */
    private int[] extractTrafficStatus(Route route) {
        int wayLen = route.getPassPointCount();
        int[] statusArr = new int[wayLen];
        for (int i = 0; i < wayLen; i++) {
            statusArr[i] = route.getPassPoint(i).passIndex;
        }

        return statusArr;
    }

    /**
     * 构建导航算路参数
     */
    public RouteUrlParam buildNavParam(LatLng from, LatLng dest, float angle, boolean avoidTollRoad, boolean useTruckRoute, boolean showOffset, boolean isRefresh, List<LatLng> passNodes, int status, float speed,String routeScene) {

        // These options are stored in fields, not just in the returned parameter, so later
        // way-out, option and plan searches reuse them until the next call.
        this.avoidTollRoad = avoidTollRoad;
        this.useTruckRoute = useTruckRoute;
        this.routeScene = routeScene;

        GeoPoint geoP1 = HawiiLog.toGeoPoint(from);
        GeoPoint geoP2 = HawiiLog.toGeoPoint(dest);

        NavPoint naviP1 = new NavPoint();
        naviP1.point = geoP1;
        NavPoint naviP2 = new NavPoint();
        naviP2.point = geoP2;

        // showOffset false gives search mode 2, true gives 0.
        searchMode = (!showOffset ? 2: 0);

        // add pass nodes
        int passNodeSize;
        List<PassNode> passNodeList = null;
        // Null pass nodes are skipped, and the list stays null when none are given.
        if (passNodes != null && ((passNodeSize = passNodes.size()) > 0)) {
            passNodeList = new ArrayList<PassNode>();
            for (int i = 0; i < passNodeSize; i++) {
                LatLng passLL = passNodes.get(i);
                if (passLL == null) {
                    continue;
                }
                NavPoint navi = new NavPoint();
                navi.point = HawiiLog.toGeoPoint(passLL);
                PassNode pass = new PassNode(navi);
                passNodeList.add(pass);
            }
        }

        // The caller's heading and refresh flag go into the parameter, and GPS status and speed
        // are set right after construction.
        RouteUrlParam param = new RouteUrlParam(naviP1, naviP2, searchMode,
                this.avoidTollRoad,
                this.useTruckRoute,
                0,
                "",
                angle,
                "",
                "",
                0,
                isRefresh, passNodeList, this.routeScene);
        param.setStatus(status); // 当前车辆状态(当前gps状态)
        param.setSpeed(speed); // 当前车辆速度

        // add pass points
        param.geoPoints.clear();
        // Stored pass points replace whatever geoPoints the constructor produced, and points that
        // fail conversion are skipped.
        if (this.passPoints != null) {
            int count = passPoints.size();
            for (int i=0; i<count; i++) {
                GeoPoint pt = HawiiLog.toGeoPoint(this.passPoints.get(i));
                if (pt == null)
                    continue;

                param.geoPoints.add(pt);
            }
        }
        // add trajectory points
        if (this.trajectoryPoints != null) {
            // The trajectory list is shared by reference. A later setTrajectoryPoints call clears
            // that same list, which empties viaNodes in parameters already built.
            param.viaNodes = this.trajectoryPoints;
        }

        return param;

    }

    /**
     * Runs a way-out search and, for index 0 only, repeats it while the server answers 30009 with
     * no routes and the client is not busy, waiting up to 3 seconds on object between tries. Any
     * other index makes a single attempt. Note the argument order: mainRoute becomes
     * searchWayOut's current route and selRoute its main route. object.wait needs the caller to
     * hold object's monitor, or it throws IllegalMonitorStateException, and a notify on object
     * ends the wait early.
     */
    public RouteResultHolder searchRouteWithRetry(int index, Route mainRoute, Route selRoute, RouteCallback callback, Object object, int caller) {
        RouteResultHolder resultHolder;
        do {
            resultHolder = searchWayOut(mainRoute, selRoute, callback, caller);
            if (index == 0) {
                if (resultHolder == null)
                    break;

                if (resultHolder.errorCode != 30009)
                    break;

                callback.setIndex(resultHolder.errorCode);

                if (resultHolder.routes != null && resultHolder.routes.size() > 0) {
                    break;
                }

                if (isRouteBusy()) {
                    break;
                }

                try {
                    HawiiLog.logToFileNoop("navsdk", "threadid:" + Thread.currentThread().getId());
                    object.wait(3000);

                } catch (InterruptedException e) {

                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            } else {
                break;
            }
        } while (true);

        // 31005 is reported whether it came from the first attempt or a retry.
        if (resultHolder != null && resultHolder.errorCode == 31005) {
            NaviEventTracker.trackOutwayCorrection();
        }

        return resultHolder;
    }

    /**
     * 用作一般算路
     */
    public RouteResultHolder searchRouteForNavi(Context context, LatLng from, LatLng to, float angle, boolean avoidToll, boolean useTruckRoute, boolean showOffset, boolean isRefresh, List<LatLng> passNodes, int status, float speed,String routeScene , int reqType, int passFork, String passFront) throws Exception {
        RouteResult routeResult = null;
        // buildNavParam also overwrites the stored toll, truck, search-mode and scene settings
        // used by later searches.
        RouteUrlParam param = buildNavParam(from, to, angle, avoidToll, useTruckRoute, showOffset, isRefresh, passNodes, status, speed, routeScene);
        // Route type 4 as a non-intersection search, with reqType as the scene and passFront sent
        // as the routescene value; passFork is passed through unchanged.
        routeResult = searchRouteWithScene(4, param, false, reqType, passFork, passFront);

        if (routeResult == null) {
            return null;
        }

        RouteSegmentList ret = (RouteSegmentList) routeResult.data;

        RouteResultHolder rrh = new RouteResultHolder();
        rrh.response = routeResult.response;
        if (routeResult != null) {
            rrh.errorMessage = routeResult.errorMessage;
        }
        rrh.errorCode = routeResult.errorCode;
        try {
            if (ret != null) {
                // Result type 7 gives an empty route list and type 2 gives one NavRoute per
                // non-null route. Any other type leaves routes null, with only the code, message
                // and response set.
                if (ret.resultType == 7) {
                    rrh.routes = new ArrayList<>(0);
                } else if (ret.resultType == 2 && ret.segments != null) {
                    int size = ret.segments.size();
                    ArrayList<NavRoute> navRoutes = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        Route route = ret.segments.get(i);
                        if (route == null) {
                            continue;
                        }
                        NavRoute navRoute = new NavRoute(route);
                        navRoutes.add(navRoute);
                    }
                    rrh.routes = navRoutes;
                }
            }
        } catch (Exception exception) {

            // A conversion failure reaches the caller when the server gave no error message;
            // otherwise it is logged and the partly filled holder is returned.
            if(TextUtils.isEmpty(rrh.errorMessage)) {
                throw exception;
            }else {
                NavLog.logCrash(exception);
            }
        }
        return rrh;
    }

    /**
     * Requests routes from the car's position to mainRoute's end, keeping only those of
     * currentRoute's pass points that lie beyond the callback's path index. It is an intersection
     * search with route type 9 and passfork 1, so pbType is 2 unless the caller scene is 6, 20001
     * or 20002. Code 30009 without routes and code 31005 give a holder with only the code, and
     * result type 7 gives an empty list. Types other than 2 and 6, or no segments, give null;
     * otherwise the holder gets NavRoutes and the first segment is also posted to the callback.
     */
    public RouteResultHolder searchWayOut(Route currentRoute, Route mainRoute, final RouteCallback callback, int routeSelectCaller) {

        RouteResultHolder selRRH = null;
        MapState location = callback.getPosition();
        GeoPoint curPos = null;
        // Position fallback order: the callback's position; else the global car position when both
        // coordinates are non-zero; else mainRoute's start point; else none. The fallback also
        // uses a MapState with zero bearing, status and speed.
        if (location == null) {
            ScaleUtils.trackEvent(null, "doWayOutSearch_inner", "location == null ");
            if (NavigationGlobal.getCarPos() != null && NavigationGlobal.getCarPos().getLatitudeE6() != 0 && NavigationGlobal.getCarPos().getLongitudeE6() != 0) {
                curPos = NavigationGlobal.getCarPos();
                HawiiLog.logVerbose("LocationResult==null_carpos");
            } else {
                if (mainRoute != null && mainRoute.getStartPoint() != null) {
                    curPos = mainRoute.getStartPoint().point;
                }
                HawiiLog.logVerbose("LocationResult==null_currentRoute");
            }
            location = new MapState();
            location.bearing = 0;
            location.status = 0;
            location.speed = 0;

        } else {
            curPos = NaviHelper.toGeoPoint(location.latitude, location.longitude); //取得当前车辆位置点
        }

        // Caller 6 always uses lastCarPos, overriding any of the positions above.
        if (routeSelectCaller == 6) {
            curPos = NavigationGlobal.lastCarPos;
        }

        NavPoint calc_point = new NavPoint();
        calc_point.point = curPos;

        int currentPathIdx = callback.getIndex();
        List<PassNode> nodeList = new ArrayList<>();
        // currentRoute and mainRoute must be non-null, since both are dereferenced without checks.
        int iWaySize = currentRoute.getPassPointCount();
        if (iWaySize > 0) {
            nodeList = new ArrayList<>();

            for (int i = 0; i < iWaySize; i++) {
                HWLog.i(1,"passNodeBug","iWaySize = "+iWaySize);
                PassPoint pPoint = currentRoute.getPassPoint(i);
                if (pPoint == null) {
                    continue;
                }
                // 过滤
                if (pPoint.passIndex <= currentPathIdx) /*排除过期点*/ {
                    continue;
                }
                NavPoint nPoint = new NavPoint();
                nPoint.point = pPoint.point;
                nPoint.tag = pPoint.tag;
                PassNode node = new PassNode(nPoint);
                HWLog.i(1,"passNodeBug","add pass node to list");
                nodeList.add(node);
            }
        }

        // The current route id and the main route id both go into the parameter, along with the
        // current path index and the bearing of the resolved location.
        PassRouteUrlParam passParams = new PassRouteUrlParam(calc_point, mainRoute.getEndPoint(), searchMode,
                this.avoidTollRoad,
                this.useTruckRoute,
                40,
                "",
                (float) location.bearing,
                currentRoute.routeId,
                mainRoute.routeId, currentPathIdx, false, nodeList, this.routeScene);
        passParams.setStatus(location.status);
        passParams.setSpeed((float) (location.speed));
        passParams.setArgs(currentRoute.title); // 把线路title传过去
        if (mainRoute.getExtra() != null) {
            // The main route's extra value is cast to String, so it must be a String whenever it
            // is set.
            passParams.extra = (String) mainRoute.getExtra();
        }
        passParams.geoPoints.clear();
        if (this.passPoints != null) {
            int count = passPoints.size();
            for (int i = 0; i < count; i++) {
                GeoPoint pt = HawiiLog.toGeoPoint(this.passPoints.get(i));
                if (pt != null) {
                    passParams.geoPoints.add(pt);
                }
            }
        }

        RouteResult batchRouteRet;
        try {
            // Exceptions from the search are logged and treated as no result, so this method
            // returns null rather than throwing.
            batchRouteRet = searchRoute(9, passParams,
                    true, routeSelectCaller, 1);
        } catch (Exception e) {
            NavLog.logCrash(e);
            batchRouteRet = null;
        }

        if (batchRouteRet == null) {
            return null;
        }

        RouteSegmentList navRouteSegments = null;
        if (batchRouteRet.data != null && batchRouteRet.data instanceof RouteSegmentList) {
            navRouteSegments = (RouteSegmentList) batchRouteRet.data;
        }
        // 30009 becomes a code-only holder only when no segments came back; with segments, it
        // falls through to normal processing.
        if (batchRouteRet.errorCode == 30009 && (navRouteSegments == null || navRouteSegments.segments == null || navRouteSegments.segments.size() <= 0)) {
            selRRH = new RouteResultHolder();
            selRRH.errorCode = batchRouteRet.errorCode;
        } else if (batchRouteRet.errorCode == 31005) {
            selRRH = new RouteResultHolder();
            selRRH.errorCode = batchRouteRet.errorCode;
        } else {
            RouteSegmentList ret = (RouteSegmentList) batchRouteRet.data;
            selRRH = new RouteResultHolder();
            if (batchRouteRet != null) {
                selRRH.errorMessage = batchRouteRet.errorMessage;
                selRRH.errorCode = batchRouteRet.errorCode;
            }

            if (ret != null) {
                try {
                    if (ret.resultType == 7) {
                        selRRH.routes = new ArrayList<>(0);
                    } else if (ret.resultType != 2 && ret.resultType != 6) {
                        selRRH = null;
                    } else if (ret.segments == null) {
                        selRRH = null;
                    } else {
                        int size = ret.segments.size();
                        if (size == 0) {
                            selRRH = null;
                        } else {
                            ArrayList<NavRoute> navRoutes = new ArrayList<>(size);
                            for (int i = 0; i < size; i++) {
                                Route route = ret.segments.get(i);
                                if (route == null) {
                                    continue;
                                }
                                NavRoute navRoute = new NavRoute(route);
                                navRoutes.add(navRoute);
                            }
                            final RouteResult finalBatchRouteRet = batchRouteRet;
                            final RouteSegmentList finalRet = ret;
                            // callback.update runs later on the main thread with the first segment
                            // and the error code, after this method has already returned the
                            // holder.
                            mainHandler.post(new Runnable() {
                                {
                                    if (Boolean.FALSE) {
                                        try {
                                            System.out.println(Hack.class);
                                        } catch (Throwable e) {
                                        }
                                    }
                                }

                                @Override
                                public void run() {
                                    callback.update(finalRet.segments.get(0), finalBatchRouteRet.errorCode);
                                }
                            });
                            selRRH.routes = navRoutes;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        return selRRH;
    }

    /**
     * Re-requests routes between mainRoute's start and end using the given route options and the
     * stored toll, truck, search-mode and scene settings, and sends mainRoute's id in the
     * parameter. It goes through doRouteRequest with route type 24, so no session retry or code
     * remapping applies, and request exceptions give null. Result type 7, types other than 2 and
     * 6, and empty segments all give null. A reply without a segment list gives a holder with only
     * code and message; otherwise it lists one NavRoute per non-null route.
     */
    public RouteResultHolder searchRouteWithCallback(Route mainRoute, com.didi.navi.api.RouteSegment routeOptions) {
        // 检查线路
        if (mainRoute == null || StringUtil.isEmpty(mainRoute.routeId)) {
            return null;
        }
        // 构建线路检索参数
        RouteUrlParamWithOptions params = new RouteUrlParamWithOptions( mainRoute.getStartPoint(), mainRoute.getEndPoint(), searchMode,
                    avoidTollRoad,
                    useTruckRoute,
                    0,
                    "",
                    0,
                    "",
                    mainRoute.routeId, 0,
                    true, null,
                    this.routeScene,
                    routeOptions
                );

        RouteResult routeResult = null;
        // Pass points stored by setPassPoints are not added to this request.
        params.geoPoints.clear();
        try {
            routeResult = doRouteRequest(24, params);
        } catch (Exception e) {
        }

        RouteResultHolder rrh;
        RouteSegmentList ret;
        if (routeResult == null) {
            return null;
        } else {
            ret = (RouteSegmentList) routeResult.data;
            rrh = new RouteResultHolder();
            if (routeResult != null) {
                rrh.errorMessage = routeResult.errorMessage;
                rrh.errorCode = routeResult.errorCode;
            }
        }

        try {
            if (ret != null) {
                if (ret.resultType == 7) {
                    return null;
                } else if ((ret.resultType == 2 || ret.resultType == 6)) {
                    if (ret.segments == null || ret.segments.size() <= 0) {
                        return null;
                    }
                    ArrayList<NavRoute> navRoutes = new ArrayList<>(ret.segments.size());
                    for (int i=0; i< ret.segments.size(); i++) {
                        Route route = ret.segments.get(i);
                        if (route == null) {
                            continue;
                        }
                        NavRoute navRoute = new NavRoute(route);
                        navRoutes.add(navRoute);
                    }
                    rrh.routes = navRoutes;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {

        }
        return rrh;
    }

    /**
     * Parses route bytes already in hand, without a network call, using route type 0, no parameter
     * and scene 0. Null or empty input gives null, as does a parse exception, which is only
     * printed. Conversion follows searchRouteForNavi: type 7 gives an empty list, type 2 a list of
     * routes, and other types leave routes null.
     */
    public RouteResultHolder searchRouteFromBytes(byte[] body) {
        RouteResponse response = new RouteResponse();
        response.routeData = body;
        response.message = "utf-8";

        if (response == null || response.routeData == null || response.routeData.length == 0) {
            return null;
        }

        RouteResult routeResult = null;
        try {
            routeResult = NavRouteParser.parseCarNavRouteResult(0, null, response, 0, navigationWrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RouteSegmentList retList = null;

        if(routeResult != null) {
            routeResult.response = response;
            retList = (RouteSegmentList) routeResult.data;

            RouteResultHolder rrh = new RouteResultHolder();
            rrh.response = routeResult.response;
            if (routeResult != null) {
                rrh.errorMessage = routeResult.errorMessage;
            }
            rrh.errorCode = routeResult.errorCode;
            try {
                if (retList != null) {
                    if (retList.resultType == 7) {
                        rrh.routes = new ArrayList<>(0);
                    } else if (retList.resultType == 2 && retList.segments != null) {
                        int size = retList.segments.size();
                        ArrayList<NavRoute> navRoutes = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            Route route = retList.segments.get(i);
                            if (route == null) {
                                continue;
                            }
                            NavRoute navRoute = new NavRoute(route);
                            navRoutes.add(navRoute);
                        }
                        rrh.routes = navRoutes;
                    }
                }
            } catch (Exception exception) {

                // Same rule as searchRouteForNavi: the exception is rethrown when there is no
                // error message and logged otherwise.
                if(TextUtils.isEmpty(rrh.errorMessage)) {
                    throw exception;
                }else {
                    NavLog.logCrash(exception);
                }
            }
            return rrh;

        }

        return null;
    }

    /**
     * The primary downloader wins whenever it is set. The backup is used only while the primary is
     * null, and null is returned when neither is set.
     */
    public OrderCallback getDownloader() {
        if (primaryDownloader != null) {
            return primaryDownloader;
        } else {
            return backupDownloader;
        }
    }

    public void setRouteDownloader(OrderCallback downloader) {
        primaryDownloader = downloader;
    }

    /**
     * Replaces the stored pass points with a copy of the given list, and null or empty input just
     * clears them. Because it is a copy, later changes to the caller's list have no effect here.
     */
    public void setPassPoints(List<LatLng> passPoints) {
        if (this.passPoints != null) {
            this.passPoints.clear();
        }
        if (passPoints == null || passPoints.size() == 0) {
            return;
        }
        if(this.passPoints == null) {
            this.passPoints = new ArrayList<LatLng>();
        }
        this.passPoints.addAll(passPoints);
    }
    /**
     * Returns the value just stored.
     */
    public boolean setRouteBusy(boolean busy) {
        this.routeBusy = busy;
        return busy;
    }

    /**
     * Plans routes between two points with the stored search options, using route type 4, the call
     * type as the scene and passfork 1. Only result type 2 yields an array, with one RouteSegment
     * per route holding its shape points, pass point locations and their pass indices. The route
     * type is stored as the end time and passTimeMinutes as the start time. Any exception,
     * including a null search result, returns whatever array exists so far, which can be null or
     * have trailing null slots.
     */
    public RouteSegment[] searchRoutePlans(LatLng start, LatLng end, List<LatLng> passLLs,
                                           String cityId, int callType) {

        RouteSegment[] result = null;
        RouteSegmentList nativeRet = null;
        // 构建线路检索参数
        RouteUrlParam params = buildRouteParam(start, end, passLLs);

        // 发送检索请求
        try {
            RouteResult routeResult = searchRoute(4, params, false, callType, 1);
            nativeRet = (RouteSegmentList) routeResult.data;
            if (nativeRet != null && nativeRet.resultType == 2) {
                if (nativeRet.segments == null) {
                    return null;
                }
                int len = nativeRet.segments.size();
                result = new RouteSegment[len];
                for (int i = 0; i < nativeRet.segments.size(); i++) {
                    Route route = nativeRet.segments.get(i);
                    NavRoute naviRoute = (new NavRoute(nativeRet.segments.get(i)));

                    RouteSegment seg = new RouteSegment();
                    seg.setPoints(extractPathPoints(route)); // 坐标点
                    seg.setLinkPoints(extractPoints(route)); // way points
                    seg.setIndices(extractTrafficStatus(route)); // route traffic
                    seg.setEndTime(route.routeType);
                    seg.setStartTime(route.passTimeMinutes);
                    result[i] = seg;
                }
            }
        } catch (Exception e) {

        }
        return result;

    }

    /**
     * Starts a background request that refreshes the current order's route, interrupting any
     * previous refresh thread first. The thread sends "?rt=4&lastrouteid=..." as route type 3 with
     * no signer, so POST sources send event type 4 and take their start point from the order. The
     * reply only reaches the downloader's onData, and exceptions inside the thread are printed.
     */
    public void startRefreshThread() {
        try {

            if (refreshThread != null) {
                refreshThread.interrupt();
                refreshThread = null;
            }

            refreshThread = new Thread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void run() {
                    try {
                        String routeUrl = "?rt=4&lastrouteid=" + (navigationWrapper == null || navigationWrapper.getCurrentRoute() == null ? "" : navigationWrapper.getCurrentRoute().getRouteId());
                        OrderInfo orderInfo = RouteSearchClient.this.getDownloader().getOrderInfo();

                        searchRouteFromBytesInternal(orderInfo, 3, routeUrl, null);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            refreshThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only while no primary downloader is set.
     */
    public void setBackupDownloader(OrderCallback orderCallback) {
        backupDownloader = orderCallback;
    }

    /**
     * Clears the list given by the previous call, which this class holds by reference, then keeps
     * the new list as it is. Passing the same list twice empties it first, and a null list stops
     * buildNavParam from setting viaNodes.
     */
    public void setTrajectoryPoints(List<GpsPoint> trajectoryPointList) {
        if (trajectoryPoints != null) {
            trajectoryPoints.clear();
        }
        trajectoryPoints = trajectoryPointList;
    }

    /**
     * Read by searchRouteWithRetry to decide whether to stop retrying.
     */
    public boolean isRouteBusy() {
        return routeBusy;
    }


}
