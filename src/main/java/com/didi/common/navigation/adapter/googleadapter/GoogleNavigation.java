/*
 * Adapts the navigation delegate interface to a Google map. Route requests and route-line drawing
 * are implemented here; every other override is an empty body or returns a fixed false, 0 or null.
 * calculateRoute and startExtraRouteSearch choose between an order-route request (isSctx), built
 * by a buildReqModel overload and sent through a driver or passenger OrderRouteBiz, and a plain
 * search through the route search SDK in doRouteSearch. Both paths hand the caller's callback a
 * list of NaviRoute wrappers. addRoute numbers each request with mRouteId, runs calculateRoute,
 * and draws only the newest result as a Line kept in mLines; removeRoute records ids in
 * mRemoveLineIds so that a result arriving after its removal is not drawn.
 */
package com.didi.common.navigation.adapter.googleadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.CustomView.GoogleMapViewWrapper;
import com.didi.common.map.adapter.googlemapadapter.converter.Converter;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.IDayNightModeChangeCallback;
import com.didi.common.navigation.callback.navi.IDynamicRouteListener;
import com.didi.common.navigation.callback.navi.ILocationChangedListener;
import com.didi.common.navigation.callback.navi.INavigationCallback;
import com.didi.common.navigation.callback.navi.IOverSpeedListener;
import com.didi.common.navigation.callback.navi.ISearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.callback.navi.ITtsListener;
import com.didi.common.navigation.data.DidiConfig;
import com.didi.common.navigation.data.DriverOrderRouteReqParam;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.NaviTypeEnum;
import com.didi.common.navigation.data.Order;
import com.didi.common.navigation.data.PassengerOrderRouteReqParam;
import com.didi.common.navigation.data.SameRouteProxy;
import com.didi.common.navigation.data.StatisticalInfo;
import com.didi.common.navigation.internal.navi.INavigationDelegate;
import com.didi.map.google.PassengerNavigationer;
import com.didi.map.google.DriverOrderRouteBiz;
import com.didi.map.google.PassengerOrderRouteBiz;
import com.didi.map.google.OrderRouteBiz;
import com.didi.map.google.OrderRouteCallback;
import com.didi.map.google.OrderRouteReqModel;
import com.didi.map.google.model.RouteResult;
import com.didi.map.google.proto.DriverOrderRouteReq;
import com.didi.map.google.proto.PassengerOrderRouteReq;
import com.didi.sdk.log.Logger;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;
import com.didichuxing.routesearchsdk.IRouteSearchCallback;
import com.didichuxing.routesearchsdk.RouteSearchApiFactory;
import com.didichuxing.routesearchsdk.RouteSearchParam;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * Only the constructor, the two route-request methods with their helpers, addRoute and removeRoute
 * do work; the remaining overrides keep no state and report fixed defaults, so callers get false,
 * 0 or null from them.
 */
@Keep
public class GoogleNavigation extends INavigationDelegate {
    /**
     * Created in the constructor and given the same GoogleMap that order-route requests draw on.
     */
    private PassengerNavigationer mPassengerNavigationer;
    /**
     * Replaced on every order-route request by a new driver or passenger implementation, so it
     * always holds the one built for the most recent isSctx request.
     */
    private OrderRouteBiz orderRouteBiz;
    /**
     * Starts at 0 and is incremented by addRoute before use, so the first id handed out is 1; its
     * current value marks the newest addRoute request, which is the only one whose result gets
     * drawn.
     */
    private int mRouteId;
    private Map mMap;
    /**
     * Line drawn for the newest accepted addRoute result; it is removed from the map before the
     * next result is drawn, as long as mLines still holds it.
     */
    private Line curLine;
    /**
     * Ids passed to removeRoute, created on first removal; ids are only ever added, so a removed
     * id stays blocked for the life of this object.
     */
    private ArrayList<Integer> mRemoveLineIds;
    /**
     * Request id to drawn Line, created lazily in the addRoute callback; removeRoute deletes
     * entries as their lines come off the map.
     */
    private SparseArray<Line> mLines;
    /**
     * Taken from the map view's tag and shared with the navigationer and every OrderRouteBiz built
     * here.
     */
    private GoogleMap googleMap;
    /**
     * mContext is not declared in this class, so it comes from the superclass. The map's view must
     * be a GoogleMapViewWrapper whose tag is a GoogleMap; anything else fails here with a
     * ClassCastException.
     */
    public GoogleNavigation(Context context, Map map) {
        mContext = context;
        mMap = map;
        googleMap = (GoogleMap) ((GoogleMapViewWrapper) mMap.getView()).getTag();
        mPassengerNavigationer = new PassengerNavigationer(mContext);
        mPassengerNavigationer.setGoogleMap(googleMap);
    }

    @Override
    public void setNaviRouteType(int naviRouteType) {

    }

    /**
     * Always false; no day or night state is kept.
     */
    @Override
    public boolean isNowNightMode() {
        return false;
    }

    @Override
    public void setDynamicRouteListener(IDynamicRouteListener dynamicRouteListener) {

    }

    @Override
    public void choseDaynamicRoute() {

    }

    @Override
    public void setDayNightModeChangeCallback(IDayNightModeChangeCallback callback) {

    }

    @Override
    public void setExtraStatisticalInfo(StatisticalInfo statisticalInfo) {

    }

    @Override
    public void setOverSpeedListener(IOverSpeedListener speedListener) {

    }

    @Override
    public void setTtsListener(ITtsListener ttsListener) {

    }

    @Override
    public void setStartPosition(LatLng start) {

    }

    @Override
    public void setDestinationPosition(LatLng destination) {

    }

    /**
     * Always false, so callers see simulated navigation as not started.
     */
    @Override
    public boolean simulateNavi() {
        return false;
    }

    @Override
    public void stopSimulateNavi() {

    }

    /**
     * Always false, so callers see navigation as not started.
     */
    @Override
    public boolean startNavi() {
        return false;
    }

    @Override
    public void stopNavi() {

    }

    @Override
    public void setNaviCallback(INavigationCallback callback) {

    }

    @Override
    public void setSearchOffRouteCallback(ISearchOffRouteCallback callback) {

    }

    @Override
    public void setUseDefaultRes(boolean useDefaultRes) {

    }

    /**
     * The boolean tells whether a request was sent, not whether a route was found. It is false
     * when options, start or destination is null, or when an order-route request lacks the driver
     * or passenger parameters it needs; otherwise it is true and results arrive later through the
     * callback.
     */
    @Override
    public boolean calculateRoute(final DidiNavigation.RouteSearchOptions options,
                                  final ISearchRouteCallback callback) {
        boolean result = false;
        if (options == null || options.start == null || options.destination == null) {
            return false;
        }
        // isSctx selects the order-route service; driver or passenger mode then decides which
        // request fields are filled and which OrderRouteBiz is built.
        if (options.isSctx) {
            OrderRouteReqModel orderRouteReqModel = null;
            if (options.isDriverReq) {
                if (options.driverReqParam == null) {
                    return false;
                }
                orderRouteReqModel = buildReqModel(options);
                // A new biz object is built per request and overwrites orderRouteBiz, so the
                // previous request's object is no longer referenced here.
                orderRouteBiz = new DriverOrderRouteBiz(mContext, googleMap);
            } else {
                if (options.passengerReqParam == null) {
                    return false;
                }
                orderRouteReqModel = buildReqModel(options);
                orderRouteBiz = new PassengerOrderRouteBiz(mContext, googleMap, options.phoneNumber);
            }
            // Options were already checked for null points above, so buildReqModel returns a model
            // here and result becomes true.
            if (orderRouteReqModel != null) {
                result = true;
                // Adapts the order-route callback to the caller's ISearchRouteCallback; a null
                // caller callback just drops both events.
                OrderRouteCallback orderRouteCallback = new OrderRouteCallback() {

                    @Override
                    public void onBeginToSearch() {
                        if (callback != null) {
                            callback.onBeginToSearch();
                        }
                    }

                    @Override
                    public void onFinishToSearch(RouteResult requestResult, String routeType) {
                        if (callback != null) {
                            ArrayList<NaviRoute> routes = new ArrayList<NaviRoute>();
                            // The caller always receives a non-null list: one NaviRoute wrapping
                            // the result, or an empty list when the result or its route is null.
                            if (requestResult != null && requestResult.getRoute() != null) {
                                OrderRouteDelegate delegate = new OrderRouteDelegate(requestResult);
                                NaviRoute naviRoute = new NaviRoute(delegate);
                                routes.add(naviRoute);
                            }
                            callback.onFinishToSearch(routes, routeType);
                        }
                    }

                };
                orderRouteBiz.requestOrderRoute(orderRouteReqModel, orderRouteCallback);
            }
        } else {
            result = true;
            // The token travels as the strategy argument of doRouteSearch. Each point goes through
            // Converter once per coordinate, so both latitude and longitude come from the same
            // conversion.
            doRouteSearch(Converter.convertToGoogleLatLng(options.start).latitude,
                    Converter.convertToGoogleLatLng(options.start).longitude,
                    Converter.convertToGoogleLatLng(options.destination).latitude,
                    Converter.convertToGoogleLatLng(options.destination).longitude, options.token,
                    callback);
        }
        return result;
    }

    /**
     * Fills a driver or passenger order-route request from the search options; null is returned
     * only when options or either point is null.
     */
    private OrderRouteReqModel buildReqModel(DidiNavigation.RouteSearchOptions options) {
        if (options == null || options.start == null || options.destination == null) {
            return null;
        }
        OrderRouteReqModel orderRouteReqModel = null;
        // Coordinates are narrowed to float, which keeps about seven significant digits, so a
        // latitude of 25.0339639 is sent as roughly 25.033964.
        DoublePoint startPoint = new DoublePoint.Builder().lat((float) options.start.latitude)
                .lng((float) options.start.longitude).build();
        DoublePoint endPoint = new DoublePoint.Builder().lat((float) options.destination.latitude)
                .lng((float) options.destination.longitude).build();
        // Driver requests put the token in ticket and take ids, stage and timestamp from the
        // driver parameters; speed, direction and accuracy are sent as 0.
        if (options.isDriverReq) {
            DriverOrderRouteReq.Builder builder =
                    new DriverOrderRouteReq.Builder().startPoint(startPoint).endPoint(endPoint)
                            .ticket(options.token);
            // A null driver parameter falls back to a fresh default object, so the getters below
            // never run on null.
            DriverOrderRouteReqParam driverParam =
                    options.driverReqParam == null ? new DriverOrderRouteReqParam()
                            : options.driverReqParam;
            orderRouteReqModel = builder.bizType(driverParam.getBizType())
                    .driverId(driverParam.getDriverId()).eventType(driverParam.getEventType())
                    .orderId(driverParam.getOrderId()).orderStage(driverParam.getOrderStage())
                    .timestamp(driverParam.getTimestamp())
                    .phoneNum(TextUtils.isEmpty(options.phoneNumber) ? "" : options.phoneNumber)
                    .startPointSpeed(0).startPointDirection(0).startPointAccuracy(0).imei("")
                    .routeEngineReqPack(ByteString.decodeBase64("")).version("").build();
        } else {
            // Passenger requests send the start as the pickup end point and the destination as the
            // order end point, stamped with the current system time.
            PassengerOrderRouteReq.Builder builder = new PassengerOrderRouteReq.Builder()
                    .pickupEndPoint(startPoint).orderEndPoint(endPoint);
            // A null passenger parameter falls back to a fresh default object, so the getters
            // below never run on null.
            PassengerOrderRouteReqParam passengerParam =
                    options.passengerReqParam == null ? new PassengerOrderRouteReqParam()
                            : options.passengerReqParam;
            orderRouteReqModel = builder.orderId(passengerParam.getOrderId())
                    .bizType(passengerParam.getBizType()).orderStage(passengerParam.getOrderStage())
                    .isNeedTraj(false).version("")
                    .token(TextUtils.isEmpty(options.token) ? "" : options.token)
                    .phoneNum(TextUtils.isEmpty(options.phoneNumber) ? "" : options.phoneNumber)
                    .driverId(0L).curRouteId(0L).imei("").timestamp(System.currentTimeMillis())
                    .build();
        }
        return orderRouteReqModel;
    }

    /**
     * Same flow and return rules as calculateRoute, reading the endpoints from from and to instead
     * of start and destination.
     */
    @Override
    public boolean startExtraRouteSearch(final DidiNavigation.ExtraRouteSearchOptions options,
                                  final ISearchRouteCallback callback) {
        boolean result = false;
        if (options == null || options.from == null || options.to == null) {
            return false;
        }
        if (options.isSctx) {
            OrderRouteReqModel orderRouteReqModel = null;
            if (options.isDriverReq) {
                // Driver order-route requests are refused without driver parameters, so no request
                // is sent and false comes back.
                if (options.driverReqParam == null) {
                    return false;
                }
                orderRouteReqModel = buildReqModel(options);
                orderRouteBiz = new DriverOrderRouteBiz(mContext, googleMap);
            } else {
                if (options.passengerReqParam == null) {
                    // Passenger order-route requests are refused without passenger parameters, so
                    // no request is sent and false comes back.
                    return false;
                }
                orderRouteReqModel = buildReqModel(options);
                orderRouteBiz = new PassengerOrderRouteBiz(mContext, googleMap, options.phoneNumber);
            }
            if (orderRouteReqModel != null) {
                result = true;
                OrderRouteCallback orderRouteCallback = new OrderRouteCallback() {

                    @Override
                    public void onBeginToSearch() {
                        if (callback != null) {
                            callback.onBeginToSearch();
                        }
                    }

                    @Override
                    public void onFinishToSearch(RouteResult requestResult, String routeType) {
                        if (callback != null) {
                            ArrayList<NaviRoute> routes = new ArrayList<NaviRoute>();
                            // The caller always receives a non-null list, holding one wrapped
                            // route or nothing when the result or its route is null.
                            if (requestResult != null && requestResult.getRoute() != null) {
                                OrderRouteDelegate delegate = new OrderRouteDelegate(requestResult);
                                NaviRoute naviRoute = new NaviRoute(delegate);
                                routes.add(naviRoute);
                            }
                            callback.onFinishToSearch(routes, routeType);
                        }
                    }

                };
                orderRouteBiz.requestOrderRoute(orderRouteReqModel, orderRouteCallback);
            }
        } else {
            result = true;
            // Non-order searches go through doRouteSearch, passing the token as the strategy.
            doRouteSearch(Converter.convertToGoogleLatLng(options.from).latitude,
                    Converter.convertToGoogleLatLng(options.from).longitude,
                    Converter.convertToGoogleLatLng(options.to).latitude,
                    Converter.convertToGoogleLatLng(options.to).longitude, options.token,
                    callback);
        }
        return result;
    }

    /**
     * Mirrors the other overload field for field, with from as the start point and to as the end
     * point.
     */
    private OrderRouteReqModel buildReqModel(DidiNavigation.ExtraRouteSearchOptions options) {
        if (options == null || options.from == null || options.to == null) {
            return null;
        }
        OrderRouteReqModel orderRouteReqModel = null;
        // The same float narrowing applies here, so precision beyond about seven significant
        // digits is lost.
        DoublePoint startPoint = new DoublePoint.Builder().lat((float) options.from.latitude)
                .lng((float) options.from.longitude).build();
        DoublePoint endPoint = new DoublePoint.Builder().lat((float) options.to.latitude)
                .lng((float) options.to.longitude).build();
        if (options.isDriverReq) {
            DriverOrderRouteReq.Builder builder =
                    new DriverOrderRouteReq.Builder().startPoint(startPoint).endPoint(endPoint)
                            .ticket(options.token);
            DriverOrderRouteReqParam driverParam =
                    options.driverReqParam == null ? new DriverOrderRouteReqParam()
                            : options.driverReqParam;
            orderRouteReqModel = builder.bizType(driverParam.getBizType())
                    .driverId(driverParam.getDriverId()).eventType(driverParam.getEventType())
                    .orderId(driverParam.getOrderId()).orderStage(driverParam.getOrderStage())
                    .timestamp(driverParam.getTimestamp())
                    .phoneNum(TextUtils.isEmpty(options.phoneNumber) ? "" : options.phoneNumber)
                    .startPointSpeed(0).startPointDirection(0).startPointAccuracy(0).imei("")
                    .routeEngineReqPack(ByteString.decodeBase64("")).version("").build();
        } else {
            PassengerOrderRouteReq.Builder builder = new PassengerOrderRouteReq.Builder()
                    .pickupEndPoint(startPoint).orderEndPoint(endPoint);
            PassengerOrderRouteReqParam passengerParam =
                    options.passengerReqParam == null ? new PassengerOrderRouteReqParam()
                            : options.passengerReqParam;
            orderRouteReqModel = builder.orderId(passengerParam.getOrderId())
                    .bizType(passengerParam.getBizType()).orderStage(passengerParam.getOrderStage())
                    .isNeedTraj(false).version("")
                    .token(TextUtils.isEmpty(options.token) ? "" : options.token)
                    .phoneNum(TextUtils.isEmpty(options.phoneNumber) ? "" : options.phoneNumber)
                    .driverId(0L).curRouteId(0L).imei("").timestamp(System.currentTimeMillis())
                    .build();
        }
        return orderRouteReqModel;
    }

    /**
     * Sends a plain route search with the fixed TAIWAN business type and the given strategy
     * string; a search object is created through the factory on every call.
     */
    private void doRouteSearch(double startLat, double startLng, double endLat, double endLng,
                               String strategy, final ISearchRouteCallback callback) {
        RouteSearchParam param = new RouteSearchParam.Builder(RouteSearchParam.BizType.TAIWAN, startLat, startLng,
                endLat, endLng, strategy).build();
        RouteSearchApiFactory.createRouteSearch(mContext).calculateRoute(param, new IRouteSearchCallback() {
            @Override
            public void onBeginToSearch() {
                if (callback != null) {
                    callback.onBeginToSearch();
                }
            }

            @Override
            public void onFinishToSearch(RoutePlanRes routePlanRes, String s) {
                if (callback != null) {
                    ArrayList<NaviRoute> routes = new ArrayList<NaviRoute>();
                    // Unlike the order-route path, only the response itself is null-checked before
                    // it is wrapped in a RoutePlanDelegate; a null response yields an empty list.
                    if (routePlanRes != null) {
                        RoutePlanDelegate delegate = new RoutePlanDelegate(routePlanRes);
                        NaviRoute naviRoute = new NaviRoute(delegate);
                        routes.add(naviRoute);
                    }
                    callback.onFinishToSearch(routes, s);
                }
            }
        });
    }

    @Override
    public void setNavOverlayVisible(boolean visible) {

    }

    @Override
    public void setConfig(DidiConfig didiConfig) {

    }

    @Override
    public void setNaviRoute(NaviRoute naviRoute) {

    }

    /**
     * Always null; no selected route is kept.
     */
    @Override
    public NaviRoute getCurrentRoute() {
        return null;
    }

    /**
     * Always 0; no destination id is kept.
     */
    @Override
    public long getNaviDestinationId() {
        return 0;
    }

    @Override
    public void setAutoChooseNaviRoute(boolean autoChoose) {

    }

    @Override
    public void setMarkerOvelayVisible(boolean visibilit) {

    }

    @Override
    public int getNaviBarHight() {
        return 0;
    }

    @Override
    public void setNaviBarHighAndBom(int height, int bom) {

    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {

    }

    @Override
    public void setNavigationLineWidth(int width) {

    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor descriptor) {

    }

    @Override
    public void setWayPoints(List<LatLng> wayPoints) {

    }

    @Override
    public void setVehicle(String vehicle) {

    }

    /**
     * Always 0; no remaining time is tracked.
     */
    @Override
    public int getRemainTime() {
        return 0;
    }

    @Override
    public int getNaviTime() {
        return 0;
    }

    @Override
    public void setKeDaXunFei(boolean isKeda) {

    }

    @Override
    public void animateToCarPosition() {

    }

    /**
     * Always null; no car position is tracked.
     */
    @Override
    public LatLng getCarPosition() {
        return null;
    }

    @Override
    public LatLng getReportCarPosition() {
        return null;
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean show) {

    }

    @Override
    public void setElectriEyesPictureEnable(boolean show) {

    }

    @Override
    public void setGetLatestLocationListener(ILocationChangedListener listener) {

    }

    @Override
    public void onStatusUpdate(String provider, int status, String message) {

    }

    @Override
    public void onLocationChanged(GpsLocation loc, int locType, String where) {

    }

    @Override
    public void set3D(boolean is3D) {

    }

    @Override
    public void setNaviFixingProportion(float xProportion, float yProportion) {

    }

    @Override
    public void setNaviFixingProportion2D(float xProportion, float yProportion) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setNavigationOverlayEnable(boolean enable) {

    }

    @Override
    public void setBusUserPoints(List<LatLng> latLngs) {

    }

    @Override
    public void setOffRouteEnable(boolean ishow) {

    }

    @Override
    public void setNavLogger(NavLogger navLogger) {

    }

    @Override
    public void setZoomToRouteAnimEnable(boolean enable) {

    }

    @Override
    public void setNaviType(NaviTypeEnum naviTypeEnum) {

    }

    @Override
    public void setIsShowNaviLane(boolean isShow) {

    }

    @Override
    public void setIsShowCamera(boolean isShow) {

    }

    @Override
    public void setNaviMapType(NaviMapTypeEnum naviMapTypeEnum) {

    }

    @Override
    public void setTraverId(boolean isTraverIdValid, DriverProperty driverProperty,
                            SameRouteProxy sameRouteProxy) {

    }

    @Override
    public void setDidiOrder(Order order) {

    }

    @Override
    public void setDidiDriverPhoneNumber(String didiDriverPhoneNumber) {

    }

    @Override
    public void setDayNightMode(NaviDayNightTypeEnum naviDayNightTypeEnum) {

    }

    @Override
    public void showCarMarkerInfoWindow(
            Map.MultiPositionInfoWindowAdapter multiPositionInfoWindowAdapter) {

    }

    @Override
    public void hideCarMarkerInfoWindow() {

    }

    @Override
    public void setUserAttachPoints(List<GpsLocation> points) {

    }

    @Override
    public void stopCalcuteRouteTask() {

    }

    @Override
    public void showNaviOverlay(boolean show) {

    }

    @Override
    public void removeNavigationOverlay() {

    }

    /**
     * Returns the new request id, or -1 when options, start or destination is null. Ids rise by
     * one per call: after calls that returned 1 and 2, a late result for id 1 finds mRouteId equal
     * to 2 and is ignored, so only the newest request's route is drawn.
     */
    @Override
    public int addRoute(final DidiNavigation.RouteSearchOptions options) {
        int requestId = -1;
        if (options == null || options.start == null || options.destination == null) {
            return  requestId;
        }
        final GpsLocation gpsInfo = new GpsLocation();
        gpsInfo.latitude = options.start.latitude;
        gpsInfo.longitude = options.start.longitude;
        gpsInfo.direction = options.direction;
        mRouteId++;
        requestId = mRouteId;
        final int callbackRequestId = requestId;
        Logger.d("zl map call addRoute -  routeId: " + requestId);
        // Internal callback that draws the route; the caller's own callback in options.callback is
        // invoked only after a valid route has been handled.
        ISearchRouteCallback callback = new ISearchRouteCallback() {
            @Override
            public void onBeginToSearch() {

            }

            @Override
            public void onFinishToSearch(ArrayList<NaviRoute> routes, String s) {
                // Compared against the counter when the result arrives, not when the request was
                // made, so any newer addRoute call makes this result stale.
                if (callbackRequestId != mRouteId) {
                    // 如果不是最新一次的请求, 则忽略了
                    Logger.d("zl map call onFinishToSearch -  routeId: " + callbackRequestId + ", not the latest request, ignore");
                    return;
                } else {
                    Logger.d("zl map call onFinishToSearch -  routeId: " + callbackRequestId + ", is the latest request");
                    // A route is drawn only when the first route exists and has at least two
                    // points; otherwise nothing is drawn and options.callback is not called.
                    if (routes != null && routes.size() != 0 && routes.get(0) != null
                            && routes.get(0).getRoutePoints() != null
                            && routes.get(0).getRoutePoints().size() >= 2) {
                        List<LatLng> pointList = routes.get(0).getRoutePoints();

                        // Default width is 3 dp in pixels, for example 6 px at density 2.0 or 9 px
                        // at density 3.0; without a context a flat 6 is used.
                        final float width = mContext != null ? TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 3, mContext.getResources()
                                        .getDisplayMetrics()) : 6.0f;
                        LineOptions lineOptions = new LineOptions();
                        // A color from the options is used when it is not 0, and a width when it
                        // is greater than 0. Otherwise the fixed dark color or the dp-based width
                        // applies.
                        if (options.lineColor != 0) {
                            lineOptions.color(options.lineColor);
                        } else {
                            lineOptions.color(Color.parseColor("#262B2E"));
                        }
                        if (options.lineWidth > 0) {
                            lineOptions.width(options.lineWidth);
                        } else {
                            lineOptions.width(width);
                        }

                        // Points that are null or have a latitude or longitude of exactly 0 are
                        // skipped; endPoint is set only when the list's last element itself passes
                        // that check.
                        LatLng endPoint = null;
                        for (int i = 0; i < pointList.size(); i++) {
                            LatLng latLng = pointList.get(i);
                            if (latLng != null && latLng.latitude != 0 && latLng.longitude != 0) {
                                if (i == (pointList.size() - 1)) {
                                    endPoint = latLng;
                                }
                                lineOptions.add(latLng);
                            }
                        }
                        // When the last route point does not match the requested destination
                        // exactly, the destination is appended so the line ends there; a skipped
                        // last point leaves endPoint null and nothing is appended.
                        if (endPoint != null &&
                                (endPoint.latitude != options.destination.latitude
                                        || endPoint.longitude != options.destination.longitude)) {
                            lineOptions.add(options.destination);
                        }
                        Line line = null;
                        if (mMap != null) {
                            // curLine is non-null only after a line was stored in mLines, so
                            // mLines exists here; the index check stops a line already removed by
                            // removeRoute from being removed a second time.
                            if (curLine != null &&
                                    mLines.indexOfValue(curLine) != -1) {
                                mMap.remove(curLine);
                                Logger.d("zl map call onFinishToSearch -  routeId: " + callbackRequestId + ", remove old line");
                            }
                            if (mLines == null) {
                                mLines = new SparseArray<Line>();
                            }
                            // A result for an id already passed to removeRoute is not drawn, so
                            // removing before the search finishes still keeps the route off the
                            // map.
                            if (mRemoveLineIds != null && mRemoveLineIds.contains(callbackRequestId)) {
                                // 如果已经调用了移除, 就不用添加了
                            } else {
                                Logger.d("zl map call onFinishToSearch -  routeId: " + callbackRequestId + ", addLine");
                                line = mMap.addLine("tag_route_plan", lineOptions);
                                // Stored under its request id so removeRoute can take this exact
                                // line off the map later.
                                mLines.put(callbackRequestId, line);
                            }
                        }
                        // Set even when no line was added, so curLine can become null and the next
                        // result then removes nothing.
                        curLine = line;
                        if (options.callback != null) {
                            options.callback.onFinishToSearch(routes, s);
                        }
                    }
                }
            }
        };
        // Both calls land on empty overrides in this class.
        setAutoChooseNaviRoute(false);
        setNavOverlayVisible(false);
        // The returned boolean is not checked; the id is returned even when calculateRoute refused
        // the options, in which case the internal callback is never invoked.
        calculateRoute(options, callback);
        return requestId;
    }

    /**
     * The id is recorded before anything else, so a search still in flight for it will not draw
     * when it finishes; if its line is already on the map, it is removed now and dropped from
     * mLines. Repeated calls add the same id again.
     */
    @Override
    public void removeRoute(int requestId) {
        if (mRemoveLineIds == null) {
            mRemoveLineIds = new ArrayList<Integer>();
        }
        mRemoveLineIds.add(requestId);
        Logger.d("zl map call removeRoute -  routeId: " + requestId);
        if (mMap != null && mLines != null && mLines.get(requestId) != null) {
            Logger.d("zl map call removeRoute -  routeId: " + requestId + ", remove success");
            Line line = mLines.get(requestId);
            mMap.remove(line);
            mLines.remove(requestId);
        }
    }

    @Override
    public void chooseNewRoute() {

    }

    @Override
    public void chooseOldRoute() {

    }

    /**
     * Always 0 for any select value.
     */
    @Override
    public int getRemainTime(int select) {
        return 0;
    }

    /**
     * Always 0 for any select value.
     */
    @Override
    public int getRemainDistance(int select) {
        return 0;
    }

    /**
     * Always false, so callers see the pass-point mode as not applied.
     */
    @Override
    public boolean setPassPointNavMode(int mode) {
        return false;
    }

    @Override
    public void forcePassNext() {

    }

    @Override
    public void setDynamicRouteState(boolean ignore) {

    }

    @Override
    public void setCurrentPasspointIndex(int index) {

    }

    @Override
    public void setIsPassNavi(boolean isPassNavi) {

    }

    @Override
    public void setGuideLineOpen(boolean guideLineOpen) {

    }

    @Override
    public void setGuidelineDest(LatLng guidelineDest) {

    }

    @Override
    public void switchToRoadType(boolean isRoadType) {

    }

    @Override
    public void setTrafficIconPosition(int offsetXdp, String offsetYdp, LatLng mLastLocation) {

    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {

    }

    /**
     * Always false; no voice is played.
     */
    @Override
    public boolean playMannalVoice() {
        return false;
    }
}
