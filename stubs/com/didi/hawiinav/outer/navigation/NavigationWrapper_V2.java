package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.navigation.data.TtsText;
import com.didi.hawiinav.core.RouteSegmentList;
import com.didi.map.common.asset.NetRequestHelper;
import com.didi.map.constant.UrlConstants;
import com.didi.map.outer.map.MapControl;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStyle;
import com.didi.map.outer.model.RouteBounds;
import com.didi.map.route.NavMapController;
import com.didi.map.route.NavMapHandler;
import com.didi.map.traver.TraverIdCallback;
import com.didi.map.traver.TraverIdInfo;
import com.didi.navi.api.DynamicRouteListener;
import com.didi.navi.api.ErrorCallback;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.LatestLocationListener;
import com.didi.navi.api.NavStateListener;
import com.didi.navi.api.NaviController;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.api.NavigationGlobal;
import com.didi.navi.api.OverSpeedListener;
import com.didi.navi.api.TtsListener;
import com.didi.navi.factory.NavigationManager;
import com.didi.navi.factory.NavigationProvider;
import com.didi.navi.order.OrderCallback;
import com.didi.navi.order.OrderInfo;
import com.didi.navi.order.RouteResponse;
import com.didi.navi.state.NaviHelper;
import com.didi.navi.state.NaviStatus;
import com.didi.map.core.point.DoublePoint;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import navi_guide_apply_service.NaviGuideServiceApply;
import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

/**
 * Stands in for the navigation SDK's second-generation wrapper, which NavigationManager loads by
 * name: loading it registers the SDK's provider (version 2). The provider hands out this class as
 * the navigation helper, a route helper over a planned route, and the driver and passenger map
 * controllers when those classes are in the build (the passenger one, else its inner controller).
 *
 * <p>As the helper it plans routes (an order route request to the route server, answered with
 * route guidance infos), and stands in for the native route-guidance engine: it matches each
 * location to the route, reports progress and arrival, detects leaving the route and plans again
 * from there, warns on speeding over the route's limit and speaks through the TTS listener.
 * Drawing options are the map controllers' business and are not kept here.
 */
public class NavigationWrapper_V2 implements NaviController {
    public static final int VERSION = 2;
    /** A location farther than this from the route is off the route. */
    public static final double OFF_ROUTE_METERS = 50;
    /** Within this of the destination counts as arrived. */
    public static final double ARRIVE_METERS = 20;
    static final String SPEED_LIMIT_TAG = "speedLimit";

    static {
        NavigationManager.registerProvider(VERSION, new Provider());
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GpsPoint startPosition;
    private LatLng destination;
    private List<LatLng> wayPoints = new ArrayList<>();
    private OrderInfo didiOrder;
    private String driverPhone;
    private TtsListener ttsListener;
    private OverSpeedListener overSpeedListener;
    private NaviEventListener naviCallback;
    private SearchRouteCallback searchRouteCallback;
    private RouteDownloadListener lostListener;
    private OrderCallback routeDownloader;
    private OrderCallback defaultRouteDownloader;
    private LatestLocationListener latestLocationListener;
    private boolean offRouteEnable = true;
    private boolean navigating;
    private boolean offRoute;
    private NavRoute currentRoute;
    private int routeCount;
    private LatLng carPosition;
    private final OverSpeedListener.OverSpeedInfo overSpeedInfo = new OverSpeedListener.OverSpeedInfo();
    private boolean overSpeed;

    public NavigationWrapper_V2(Context context) {
        this.context = context;
        NavigationGlobal.appContext = context == null ? null : context.getApplicationContext();
    }

    /** The SDK's provider: one helper per request, controllers found by name. */
    static final class Provider implements NavigationProvider {
        @Override
        public NavMapHandler createMapView(Context context) {
            Object handler = newController("com.didi.hawiinav.driver.PassengerController", context);
            return (NavMapHandler) (handler != null ? handler
                    : newController("com.didi.hawiinav.driver.PassengerController2", context));
        }

        @Override
        public NavMapController createMapController(Context context) {
            return (NavMapController) newController("com.didi.hawiinav.driver.LoggingDriverController", context);
        }

        @Override
        public NaviController createNaviHelper(Context context) {
            return new NavigationWrapper_V2(context);
        }

        @Override
        public NaviStatus createRouteHelper(NaviDataSource dataSource) {
            return new RouteWalker(dataSource);
        }

        private static Object newController(String className, Context context) {
            try {
                return Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                NavLog.logCrash(e);
                return null;
            }
        }
    }

    // ---- route planning

    @Override
    public boolean calculateRoute() {
        return calculateRoute(DEFAULT_ROUTE_TYPE);
    }

    @Override
    public boolean calculateRoute(int routeType) {
        OrderInfo order = routeDownloader != null ? routeDownloader.getOrderInfo() : didiOrder;
        LatLng from = startPosition != null ? toLatLng(startPosition)
                : order != null && order.fromPoint != null ? toLatLng(order.fromPoint) : null;
        LatLng to = destination != null ? destination
                : order != null && order.toPoint != null ? toLatLng(order.toPoint) : null;
        if (from == null || to == null) {
            return false;
        }
        List<LatLng> via = new ArrayList<>(wayPoints);
        if (via.isEmpty() && order != null && order.waypoints != null) {
            for (OrderInfo.Waypoint w : order.waypoints) {
                via.add(w.location);
            }
        }
        search(from, to, via, order, 0, false);
        return true;
    }

    private void search(final LatLng from, final LatLng to, final List<LatLng> via, final OrderInfo order,
                        final int eventType, final boolean reroute) {
        if (searchRouteCallback != null && !reroute) {
            searchRouteCallback.onSearchStart();
        }
        if (lostListener != null) {
            lostListener.onRouteRequest();
        }
        final byte[] req = buildRequest(from, to, via, order, eventType);
        new Thread("navi-route-search") {
            @Override
            public void run() {
                final OrderRouteApi.DriverOrderRouteRes res = post(req);
                final ArrayList<NaviDataSource> routes = parse(res);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSearched(res, routes, reroute);
                    }
                });
            }
        }.start();
    }

    private byte[] buildRequest(LatLng from, LatLng to, List<LatLng> via, OrderInfo order, int eventType) {
        OrderRouteApi.DriverOrderRouteReq.Builder b = OrderRouteApi.DriverOrderRouteReq.newBuilder()
                .setStartPoint(point(from)).setEndPoint(point(to)).setEventType(eventType)
                .setTimestamp(System.currentTimeMillis()).setVersion(String.valueOf(VERSION))
                .setImei(NavigationGlobal.getDeviceId());
        if (startPosition != null) {
            b.setStartPointSpeed((int) startPosition.speed).setStartPointDirection((int) startPosition.bearing)
                    .setStartPointAccuracy((int) startPosition.accuracy);
        }
        String phone = driverPhone != null ? driverPhone : order != null ? order.phoneNum : null;
        if (phone != null) {
            b.setPhoneNum(phone);
        }
        if (order != null) {
            if (order.orderId != null) {
                b.setOrderId(order.orderId);
            }
            b.setOrderStage(order.orderStage).setBizType(order.bizType);
            if (order.ticket != null) {
                b.setTicket(order.ticket);
            }
        }
        for (int i = 0; i < via.size(); i++) {
            Basic.OdPoint.Builder od = Basic.OdPoint.newBuilder().setPoint(point(via.get(i))).setPointType(1);
            if (order != null && order.orderId != null) {
                od.setOrderId(order.orderId);
            }
            b.addOdPoints(od);
        }
        return b.build().toByteArray();
    }

    static OrderRouteApi.DriverOrderRouteRes post(byte[] req) {
        try {
            NetRequestHelper.Response r = NetRequestHelper.post(
                    NavigationGlobal.appendTraceParams(UrlConstants.ORDER_ROUTE_URL), req);
            if (r == null || r.data == null) {
                return null;
            }
            return OrderRouteApi.DriverOrderRouteRes.parseFrom(r.data);
        } catch (Exception e) {
            NavLog.logCrash(e);
            return null;
        }
    }

    static ArrayList<NaviDataSource> parse(OrderRouteApi.DriverOrderRouteRes res) {
        ArrayList<NaviDataSource> routes = new ArrayList<>();
        if (res == null || res.getRet() != 0 || !res.hasRouteEngineResPack()) {
            return routes;
        }
        try {
            NaviGuideServiceApply.RouteGuidanceInfos infos =
                    NaviGuideServiceApply.RouteGuidanceInfos.parseFrom(res.getRouteEngineResPack());
            for (NaviGuideServiceApply.RouteGuidanceInfo info : infos.getRginfoList()) {
                routes.add(new NavRoute(info));
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return routes;
    }

    private void onSearched(OrderRouteApi.DriverOrderRouteRes res, ArrayList<NaviDataSource> routes, boolean reroute) {
        String traceId = res == null ? "" : res.getTraceId();
        NavigationGlobal.traceId = traceId;
        if (routes.isEmpty()) {
            NavLog.log("route search failed: " + (res == null ? "no answer" : res.getRet() + " " + res.getMsg()));
            if (lostListener != null) {
                lostListener.onRouteFailed();
            }
            if (searchRouteCallback != null && !reroute) {
                searchRouteCallback.onSearchResult(routes, traceId);
            }
            return;
        }
        currentRoute = (NavRoute) routes.get(0);
        routeCount = routes.size();
        offRoute = false;
        OrderCallback downloader = routeDownloader != null ? routeDownloader : defaultRouteDownloader;
        if (downloader != null) {
            try {
                downloader.onData(res.toByteArray());
            } catch (Exception e) {
                NavLog.logCrash(e);
            }
        }
        if (reroute) {
            if (lostListener != null) {
                lostListener.onNewRoutes(routes, traceId);
            }
            if (naviCallback != null) {
                naviCallback.onRouteChanged();
            }
            speak("Route updated");
        } else {
            if (searchRouteCallback != null) {
                searchRouteCallback.onSearchResult(routes, traceId);
            }
            if (naviCallback != null) {
                naviCallback.onRoutePlanned();
            }
        }
    }

    /** The route parser found several routes in an answer: all but the first go to the route listener as extra routes. */
    public void setDynamicNavData(RouteSegmentList routes, byte[] raw) {
        try {
            OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(raw);
            ArrayList<NaviDataSource> found = parse(res);
            if (lostListener != null && found.size() > 1) {
                lostListener.onExtraRoutes(new ArrayList<>(found.subList(1, found.size())), res.getTraceId());
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    // ---- guidance

    @Override
    public boolean startNavi() {
        if (currentRoute == null) {
            return false;
        }
        navigating = true;
        NavigationGlobal.navigationStatus = 1;
        if (naviCallback != null) {
            naviCallback.onStart();
        }
        speak("Navigation started, " + currentRoute.getTotalDistance() + " meters to go");
        return true;
    }

    @Override
    public boolean simulateNavi() {
        return startNavi();
    }

    @Override
    public void stopNavi() {
        if (navigating) {
            navigating = false;
            NavigationGlobal.navigationStatus = 0;
            if (naviCallback != null) {
                naviCallback.onNaviCanceled();
            }
        }
    }

    @Override
    public void stopSimulateNavi() {
        stopNavi();
    }

    @Override
    public void onLocationChanged(GpsPoint point, int matchStatus, String error) {
        if (!navigating || currentRoute == null || point == null) {
            return;
        }
        LatLng at = toLatLng(point);
        carPosition = at;
        NavigationGlobal.realPos = point;
        NavRoute route = currentRoute;
        int index = route.match(at);
        double off = route.distanceFrom(at, index);
        if (offRouteEnable && off > OFF_ROUTE_METERS) {
            if (!offRoute) {
                offRoute = true;
                if (lostListener != null) {
                    lostListener.onLost();
                }
                if (naviCallback != null) {
                    naviCallback.onReroute();
                }
                speak("You are off the route, finding a new one");
                search(at, route.getEndPoint(), Collections.<LatLng>emptyList(), didiOrder, 1, true);
            }
            return;
        }
        route.progress = index;
        if (naviCallback != null) {
            naviCallback.onLocationChanged(at);
        }
        checkSpeed(point.speed * 3.6f, route.speedLimit);
        if (distance(at, route.getEndPoint()) <= ARRIVE_METERS && !route.arrived) {
            route.arrived = true;
            navigating = false;
            NavigationGlobal.navigationStatus = 0;
            speak("You have arrived");
            if (naviCallback != null) {
                naviCallback.onArriveDestination();
                naviCallback.onNaviFinished();
            }
        }
    }

    @Override
    public void onStatusUpdate(String provider, int status, String extras) {
    }

    /** Tells the speed listener once when the speed goes over the limit and once when it is back. */
    private void checkSpeed(float kmh, int limit) {
        if (overSpeed) {
            if (limit <= 0 || kmh <= limit) {
                overSpeed = false;
                overSpeedInfo.speedLimit = limit;
                overSpeedInfo.overSpeedRatio = 0;
                if (overSpeedListener != null) {
                    overSpeedListener.onOverSpeed(overSpeedInfo);
                }
            }
        } else if (limit > 0 && kmh > limit) {
            overSpeed = true;
            overSpeedInfo.speedLimit = limit;
            overSpeedInfo.overSpeedCount++;
            overSpeedInfo.overSpeedRatio = (kmh - limit) / limit;
            if (overSpeedListener != null) {
                overSpeedListener.onOverSpeed(overSpeedInfo);
            }
            speak("You are over the speed limit of " + limit);
        }
    }

    private void speak(String text) {
        if (naviCallback != null) {
            naviCallback.onTts(text);
        }
        if (ttsListener != null) {
            TtsText tts = new TtsText();
            tts.text = text;
            ttsListener.onTtsStart();
            ttsListener.onTtsText(tts);
        }
    }

    // ---- listeners and inputs

    @Override
    public void setTtsListener(TtsListener listener) {
        ttsListener = listener;
    }

    @Override
    public void setOverSpeedListener(OverSpeedListener listener) {
        overSpeedListener = listener;
    }

    @Override
    public void setNaviCallback(NaviEventListener listener) {
        naviCallback = listener;
    }

    @Override
    public void setSearchRouteCallbck(SearchRouteCallback callback) {
        searchRouteCallback = callback;
    }

    @Override
    public void setLostListener(RouteDownloadListener listener) {
        lostListener = listener;
    }

    @Override
    public void setRouteDownloader(OrderCallback callback) {
        routeDownloader = callback;
    }

    @Override
    public OrderCallback getRouteDownloader() {
        return routeDownloader;
    }

    @Override
    public void setDefaultRouteDownloader(OrderCallback downloader) {
        defaultRouteDownloader = downloader;
    }

    @Override
    public void setGetLatestLocationListener(LatestLocationListener listener) {
        latestLocationListener = listener;
    }

    @Override
    public void setNavLogger(ErrorCallback logger) {
        NaviHelper.setNavLogger(logger);
    }

    @Override
    public void setStartPosition(GpsPoint position) {
        startPosition = position;
    }

    @Override
    public void setDestinationPosition(LatLng latLng) {
        destination = latLng;
    }

    @Override
    public void setWayPoints(List<LatLng> points) {
        wayPoints = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
    }

    @Override
    public void setDidiOrder(OrderInfo order) {
        didiOrder = order;
        if (order != null && order.orderId != null) {
            NavigationGlobal.orderId = order.orderId;
        }
    }

    @Override
    public void setDidiDriverPhoneNumber(String phone) {
        driverPhone = phone;
        NavigationGlobal.phoneNumber = phone;
    }

    @Override
    public void setOffRouteEnable(boolean enable) {
        offRouteEnable = enable;
    }

    @Override
    public void setConfig(NaviSettings settings) {
        NaviHelper.sNaviSettings = settings;
    }

    @Override
    public void setNaviRoute(NaviDataSource dataSource) {
        currentRoute = dataSource instanceof NavRoute ? (NavRoute) dataSource : currentRoute;
    }

    @Override
    public void setNaviRoute4Sctx(NaviDataSource dataSource) {
        setNaviRoute(dataSource);
    }

    @Override
    public NaviDataSource getCurrentRoute() {
        return currentRoute;
    }

    /** How many routes the last answered search brought. */
    public int getAllRouteCount() {
        return routeCount;
    }

    /** The route search client hands on traffic events; the stand-in shows none. */
    public void setTrafficEventData(byte[] data) {
    }

    @Override
    public LatLng getCarPosition() {
        if (carPosition == null && latestLocationListener != null && latestLocationListener.getLocation() != null) {
            return toLatLng(latestLocationListener.getLocation());
        }
        return carPosition;
    }

    @Override
    public int getRecentlyPassedIndex() {
        return currentRoute == null ? -1 : currentRoute.progress;
    }

    @Override
    public int getRemainTime() {
        return currentRoute == null ? 0 : (int) (currentRoute.getDuration() * currentRoute.getRemainingDistance()
                / Math.max(1, currentRoute.getTotalDistance()));
    }

    @Override
    public int getNaviTime() {
        return currentRoute == null ? 0 : (int) currentRoute.getDuration();
    }

    @Override
    public int getRemainingDistance(int subpathPercent) {
        return currentRoute == null ? 0 : currentRoute.getRemainingDistance();
    }

    @Override
    public int getRemainingTime(int subpathPercent) {
        return getRemainTime();
    }

    @Override
    public long getNaviDestinationId() {
        return currentRoute == null ? 0 : currentRoute.info.getRouteid();
    }

    @Override
    public RouteBounds getRouteBounds(List<LatLng> latLngs) {
        if (latLngs == null || latLngs.isEmpty()) {
            return null;
        }
        double s = 90, w = 180, n = -90, e = -180;
        for (LatLng p : latLngs) {
            s = Math.min(s, p.latitude);
            n = Math.max(n, p.latitude);
            w = Math.min(w, p.longitude);
            e = Math.max(e, p.longitude);
        }
        return new RouteBounds(new LatLng(s, w), new LatLng(n, e));
    }

    @Override
    public boolean startExtraRoutesearch(SearchRouteCallback callback, LatLng startPoint, LatLng endPoint, float offset,
                                         boolean congestion, boolean highWay, boolean toll, boolean hasLine,
                                         List<LatLng> passPoints, int routeId) {
        return startExtraRoutesearch(callback, startPoint, endPoint, offset, congestion, highWay, toll, hasLine, passPoints);
    }

    @Override
    public boolean startExtraRoutesearch(SearchRouteCallback callback, LatLng startPoint, LatLng endPoint, float offset,
                                         boolean congestion, boolean highWay, boolean toll, boolean hasLine,
                                         List<LatLng> passPoints) {
        if (startPoint == null || endPoint == null) {
            return false;
        }
        searchRouteCallback = callback;
        search(startPoint, endPoint, passPoints == null ? Collections.<LatLng>emptyList() : passPoints, didiOrder, 0, false);
        return true;
    }

    @Override
    public String getVersion() {
        return String.valueOf(VERSION);
    }

    @Override
    public void onDestroy() {
        stopNavi();
        currentRoute = null;
    }

    @Override
    public void forcePassNext() {
        if (currentRoute != null && currentRoute.progress < currentRoute.points.size() - 1) {
            currentRoute.progress++;
        }
    }

    // ---- display and engine options: drawn by the map controllers, not kept here

    @Override public void setTrafficData(RouteResponse response) {}
    @Override public void setDynamicRouteListener(DynamicRouteListener listener) {}
    @Override public void set3D(boolean is3D) {}
    @Override public void setNavigationOverlayEnable(boolean flag) {}
    @Override public void showNaviOverlay(boolean flag) {}
    @Override public void setMapView(MapView mapView) {}
    @Override public void setNavigationLineWidth(int width) {}
    @Override public void setNavigationLineMargin(int left, int top, int right, int bottom) {}
    @Override public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {}
    @Override public void setTestData(byte[] data) {}
    @Override public void setUseDefaultRes(boolean defaultRes) {}
    @Override public void animateToCarPosition() {}
    @Override public void animateToCarPositionAndLevel(int level3D) {}
    @Override public void setCarMarkerZIndex(float zIndex) {}
    @Override public void setCarMarkerBitmap(BitmapDescriptor location) {}
    @Override public void setAutoSetNaviMode(boolean set) {}
    @Override public void setMarkerOvelayVisible(boolean makerVisible) {}
    @Override public void setZoomToRouteAnimEnable(boolean enable) {}
    @Override public void resumeCalcuteRouteTaskStatus() {}
    @Override public void FullScreen2D(int flag) {}
    @Override public void setKeDaXunFei(boolean is) {}
    @Override public void stopCalcuteRouteTask() {}
    @Override public boolean IsMandatoryLocalNav() { return false; }
    @Override public void setNaviFixingProportion(float x, float y) {}
    @Override public void setNaviFixingProportion2D(float x, float y) {}
    @Override public void setElectriEyesPictureEnable(boolean enable) {}
    @Override public int getNaviBarHight() { return 0; }
    @Override public void setAutoChooseNaviRoute(boolean autoChoose) {}
    @Override public void setShortestTimeOrShortestDist(boolean shortestTime) {}
    @Override public void setRoadNameMarkerVisible(boolean flag) {}
    @Override public void setUserAttachPoints(List<GpsPoint> points) {}
    @Override public void setNaviBarHighAndBom(int high, int bom) {}
    @Override public void setCurRouteNameViewSpaceY(float spaceyPx) {}
    @Override public void setCrossingEnlargePictureEnable(boolean enable) {}
    @Override public void setAvoidHighway(boolean avoidhighway) {}
    @Override public void zoomToNaviRoute() {}
    @Override public void zoomToLeftRoute() {}
    @Override public void zoomToLeftRoute2D() {}
    @Override public void zoomToLeftRoute(List<LatLng> candidatePoints, List<LineStyle> lineStyles) {}
    @Override public void zoomToLeftRoute(List<LatLng> latlngs, List<LineStyle> lineStyles, int curPosition) {}
    @Override public void zoomtoLevel(int level) {}
    @Override public void showCarMarkerInfoWindow(MapControl.InfoWindowAdapter adapter) {}
    @Override public void hideCarMarkerInfoWindow() {}
    @Override public boolean isNight() { return false; }
    @Override public void SetDayNightNotify(NavStateListener l) {}
    @Override public void setNavOverlayVisible(boolean flag) {}
    @Override public void setBusUserPoints(List<LatLng> points) {}
    @Override public void setAutoDayNight(boolean autoDayNight, boolean categories) {}
    @Override public void removeNavigationOverlay() {}
    @Override public int getRouteABTest() { return 0; }
    @Override public void setAvoidToll(boolean avoidToll) {}
    @Override public void setGuidelineDest(LatLng latLng) {}
    @Override public boolean setPassPointNavMode(int prefer) { return false; }
    @Override public void setMultipleRoutes(boolean multiple) {}
    @Override public void chooseNewRoute() {}
    @Override public void chooseOldRoute() {}
    @Override public void setDynamicRouteState(boolean dynamicRouteEnable) {}
    @Override public void setmManualFullScreen(boolean manualFullScreen) {}
    @Override public void setMaxNaviLevel(int maxNaviLevel) {}
    @Override public void setMinNaviLevel(int minNaviLevel) {}
    @Override public void dynamicRouteChoose() {}
    @Override public void SwitchToRoadType(int type) {}
    @Override public void setDebug(boolean isDebug) {}
    @Override public void setTraverId(boolean enable, TraverIdInfo info, TraverIdCallback callback) {}
    @Override public void setTraverId(boolean enable, String orderId, String driverId, String traverId, TraverIdCallback callback) {}
    @Override public void setVehicle(String vehicle) {}

    // ---- geometry

    /** The routes as the route listeners take them (null stays null). */
    public static ArrayList<NaviDataSource> getArrayList(List<? extends NaviDataSource> routes) {
        return routes == null ? null : new ArrayList<NaviDataSource>(routes);
    }

    static LatLng toLatLng(GpsPoint p) {
        return new LatLng(p.latitude, p.longitude);
    }

    private static Basic.DoublePoint point(LatLng p) {
        return Basic.DoublePoint.newBuilder().setDlat(p.latitude).setDlng(p.longitude)
                .setLat((float) p.latitude).setLng((float) p.longitude).build();
    }

    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Route helper: walks a car position along a route's points. */
    static final class RouteWalker implements NaviStatus {
        private final NaviDataSource route;
        private int index;
        private int state;
        private boolean running;
        private boolean flipped;

        RouteWalker(NaviDataSource route) {
            this.route = route;
        }

        @Override public void reset() { index = 0; }
        @Override public void clear() { reset(); running = false; }
        @Override public CarPosition getCarPosition() {
            List<LatLng> points = route.getRoutePoints();
            CarPosition pos = new CarPosition();
            if (points == null || points.isEmpty()) {
                return pos;
            }
            LatLng at = points.get(Math.min(index, points.size() - 1));
            pos.point = new DoublePoint(at.longitude, at.latitude);
            if (index < points.size() - 1) {
                LatLng next = points.get(index + 1);
                pos.bearing = (float) Math.toDegrees(Math.atan2(next.longitude - at.longitude, next.latitude - at.latitude));
            }
            pos.flipped = flipped;
            pos.visible = running;
            return pos;
        }
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public void pause() { running = false; }
        @Override public void resume() { running = true; }
        @Override public void next() {
            if (running && index < getCount() - 1) {
                index++;
            }
        }
        @Override public void refresh() {}
        @Override public int getIndex() { return index; }
        @Override public void setFlag(boolean flag) { flipped = flag; }
        @Override public void setState(int state) { this.state = state; }
        @Override public int getCount() {
            List<LatLng> points = route.getRoutePoints();
            return points == null ? 0 : points.size();
        }
    }
}
