/*
 * Defines the controller contract for a map navigation session, and extends NavigationListener so
 * an implementation also receives navigation callbacks. Setters configure data sources, listeners,
 * the map view, line and marker styling, and route options. startNavi, simulateNavi,
 * calculateRoute and stopNavi drive the session, while query methods report car position,
 * remaining time and route state. Results come back through the nested listener interfaces, such
 * as NaviEventListener, SearchRouteCallback and RouteDownloadListener, which callers register
 * through the matching setters. NaviSettings is the one concrete class here: a mutable holder of
 * network and map options handed in through setConfig.
 */
package com.didi.navi.api;

import android.graphics.drawable.Drawable;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStyle;
import com.didi.map.outer.model.RouteBounds;
import com.didi.map.traver.TraverIdCallback;
import com.didi.map.traver.TraverIdInfo;
import com.didi.navi.factory.NavigationListener;
import com.didi.navi.order.OrderCallback;
import com.didi.navi.order.OrderInfo;
import com.didi.navi.order.RouteResponse;

import java.util.ArrayList;
import java.util.List;

public interface NaviController extends NavigationListener {
    /**
     * Mode codes run 0, 2, 3, 4 with no constant for 1, so code that switches on them cannot treat
     * the range as contiguous.
     */
    int NAVI_MODE_NORMAL = 0;
    int NAVI_MODE_2D = 2;
    int NAVI_MODE_3D = 3;
    int NAVI_MODE_SIMULATE = 4;

    /**
     * Same numeric value as DEFAULT_CAR_MARKER_TYPE but meant for the route type, so compare
     * against the right constant.
     */
    int DEFAULT_ROUTE_TYPE = 1;

    int DEFAULT_CAR_MARKER_TYPE = 1;

    int DEFAULT_ZOOM_LEVEL = 0;

    /**
     * Sentinel -1 for an unset value; OverSpeedInfo.speedLimit starts at this value.
     */
    int INVALID_VALUE = -1;

    /**
     * Numeric day/night codes, whereas isNight and onDayNightChanged report the same state as a
     * boolean.
     */
    int DAY_MODE = 0;
    int NIGHT_MODE = 1;

    /**
     * Asset names for the traffic-light image, one for day display and one for night display.
     */
    String RED_GREEN_LIGHT_IMAGE = "red_green_light.png";
    String RED_GREEN_LIGHT_NIGHT_IMAGE = "red_green_light_night.png";

    void onDestroy();

    void setTrafficData(RouteResponse response);

    void setRouteDownloader(OrderCallback callback);

    void setTtsListener(TtsListener listener);

    void setOverSpeedListener(OverSpeedListener listener);

    void setNaviCallback(NaviEventListener listener);

    void setDynamicRouteListener(DynamicRouteListener listener);

    /**
     * Mutable holder with public fields and no validation, handed to setConfig;
     * NaviHelper.sNaviSettings is a static slot of this type that starts as null.
     */
    class NaviSettings {
        public int connectTimeout = 5000;
        public int readTimeout = 5000;
        public int maxRetries = 10;
        /**
         * With no initializer, reTryDelayTime and mapRecoverAfterTouch default to 0, while the
         * timeouts start at 5000 and maxRetries at 10.
         */
        public int reTryDelayTime;
        public int mapRecoverAfterTouch;

        public NaviSettings() {
            // 热补丁引用，不会执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
    void setConfig(NaviSettings settings);

    void setStartPosition(GpsPoint startPosition);

    void set3D(boolean is3D);

    /**
     * 设置导航的可见性
     */
    void setNavigationOverlayEnable(boolean flag);

    /**
     * 用于控制UI显示
     */
    void showNaviOverlay(boolean flag);

    void setMapView(com.didi.map.outer.map.MapView mapView);

    void setNavigationLineWidth(int width);

    void setNavigationLineMargin(int left, int top, int right, int bottom);

    void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom);

    /**
     * 设置路线返回数据
     */
    void setNaviRoute(NaviDataSource dataSource);

    /**
     * 设置sctx路线返回数据
     */
    void setNaviRoute4Sctx(NaviDataSource dataSource);

    void setTestData(byte[] data);

    NaviDataSource getCurrentRoute();

    void setUseDefaultRes(boolean defaultRes);
    /**
     * 经纬度动画，不改变缩放级别
     */
    void animateToCarPosition();

    /**
     * 经纬度动画，并刷新缩放级别
     */
    void animateToCarPositionAndLevel(int level3D);

    /**
     * 设置车标的层级
     */
    void setCarMarkerZIndex(float zIndex);

    /**
     * 设置车标图片
     */
    void setCarMarkerBitmap(BitmapDescriptor location);

    void setAutoSetNaviMode(boolean set);

    void setMarkerOvelayVisible(boolean makerVisible);

    LatLng getCarPosition();

    void setZoomToRouteAnimEnable(boolean enable);

    void setDefaultRouteDownloader(OrderCallback defaultRouteDownloader);

    /**
     * LatestLocationListener only has a getter, so the location is pulled from the caller on
     * demand rather than pushed.
     */
    void setGetLatestLocationListener(LatestLocationListener latestLocationListener);

    /**
     * NaviHelper.setNavLogger takes the same ErrorCallback type but holds it only through a
     * WeakReference, so the caller must keep its own strong reference.
     */
    void setNavLogger(ErrorCallback nave);

    boolean startNavi();

    void resumeCalcuteRouteTaskStatus();

    void FullScreen2D(int flag);

    void stopNavi();

    void stopSimulateNavi();

    /**
     * 设置语音引擎为科大讯飞
     */
    void setKeDaXunFei(boolean is);

    void stopCalcuteRouteTask();

    boolean IsMandatoryLocalNav();

    void setNaviFixingProportion(float fixingProportionX, float fixingProportionY);

    void setNaviFixingProportion2D(float fixingProportionX, float fixingProportionY);

    void setElectriEyesPictureEnable(boolean electriEyesPictureEnable);

    void setDidiOrder(OrderInfo didiOrder);

    void setDidiDriverPhoneNumber(String didiDriverPhoneNumber);

    String getVersion();

    boolean calculateRoute();

    boolean calculateRoute(int routeType);

    boolean simulateNavi();

    int getNaviBarHight();

    /**
     * 设置路线为自动选择模式
     */
    void setAutoChooseNaviRoute(boolean autoChooseNaviRoute);

    void forcePassNext();

    int getNaviTime();

    void setShortestTimeOrShortestDist(boolean isShortestTimeORShortestDis);

    void setRoadNameMarkerVisible(boolean flag);

    void setUserAttachPoints(List<GpsPoint> points);

    void setNaviBarHighAndBom(int high, int bom);

    void setCurRouteNameViewSpaceY(float spaceyPx);

    void setCrossingEnlargePictureEnable(boolean crossingEnlargePictureEnable);

    void setAvoidHighway(boolean avoidhighway);

    void zoomToNaviRoute();

    void zoomToLeftRoute();

    void zoomToLeftRoute2D();

    /**
     * Overloads of zoomToLeftRoute: one with no arguments, one with explicit points and line
     * styles, and one that also takes a current position index.
     */
    void zoomToLeftRoute(List<LatLng> candidatePoints, List<LineStyle> lineStyles);

    void zoomToLeftRoute(List<LatLng> latlngs, List<LineStyle> lineStyles,int curPosition);

    void zoomtoLevel(int level);

    void showCarMarkerInfoWindow(com.didi.map.outer.map.MapControl.InfoWindowAdapter my_location);

    void hideCarMarkerInfoWindow();

    boolean isNight();

    void SetDayNightNotify(NavStateListener l);

    void setNavOverlayVisible(boolean flag);

    void setBusUserPoints(List<LatLng> points);

    void setAutoDayNight(boolean autoDayNight, boolean categories);

    void setOffRouteEnable(boolean enable);

    long getNaviDestinationId();

    void removeNavigationOverlay();

    /**
     * 路线版本配置参数
     */
    int getRouteABTest();

    void setAvoidToll(boolean avoidToll);

    /**
     * 设置引导线终点
     */
    void setGuidelineDest(LatLng latLng);

    int getRemainTime();

    boolean setPassPointNavMode(int prefer);

    void setSearchRouteCallbck(SearchRouteCallback callback);

    void setLostListener(RouteDownloadListener listener);

    void setWayPoints(List<LatLng> wayPoints);

    void setDestinationPosition(LatLng latLng);

    RouteBounds getRouteBounds(List<LatLng> latLngs);

    int getRecentlyPassedIndex();

    void setMultipleRoutes(boolean multiple);

    OrderCallback getRouteDownloader();

    void chooseNewRoute();

    void chooseOldRoute();

    void setDynamicRouteState(boolean dynamicRouteEnable);

    /**
     * The two overloads differ only in the trailing routeId; each takes a SearchRouteCallback,
     * whose onSearchResult delivers NaviDataSource lists with a traceId.
     */
    boolean startExtraRoutesearch(SearchRouteCallback mCallback, LatLng startPoint, LatLng endPoint, float offset, boolean congestion, boolean highWay, boolean toll, boolean hasLine,  List<LatLng> passPoints, int routeId);
    boolean startExtraRoutesearch(SearchRouteCallback mCallback,LatLng startPoint,LatLng endPoint,float offset,boolean congestion,boolean highWay,boolean toll,boolean hasLine,List<LatLng> passPoints);

    void setmManualFullScreen(boolean mManualFullScreen);

    void setMaxNaviLevel(final int maxNaviLevel);

    void setMinNaviLevel(final int minNaviLevel);

    /**
     * 选择动态路线
     */
    void dynamicRouteChoose();


    void SwitchToRoadType(int mType);

    int getRemainingDistance(int mSubpathPercent);


    int getRemainingTime(int mSubpathPercent);

    void setDebug(boolean mIsDebug);

    /**
     * Prefer this form; the deprecated overload below passes order, driver and traver ids as
     * separate strings instead of one TraverIdInfo.
     */
    void setTraverId(boolean enable, TraverIdInfo info, TraverIdCallback callback);

    @Deprecated
    void setTraverId(boolean enable, String orderId, String driverId, String traverId, TraverIdCallback callback);

    void setVehicle(String vehicle);


    /**
     * Every method is abstract, so an implementer must supply all of them, including the
     * deprecated onLegacyEvent.
     */
    interface NaviEventListener {
        void onStart();
        void onRouteStatus(int status);
        /**
         * Reports a total time together with an array of long hash codes;
         * NaviViewCallback.onTimeUpdate uses a different signature.
         */
        void onTimeUpdate(int mTotalTime, long[] mToolLightPosHashcode);
        void onLocationChanged(LatLng latLng);
        void onCameraChanged(PlanarPoint latLngBounds);
        void onMessage(String message);
        void onEventWithCode(String module, int event);
        void onIconEvent(String module, Drawable drawable);
        void onSegmentEvent(String module, RouteSegment curSeg, NavCounters counters);
        void onMarkerEvent(String module, MapMarker curMarker);
        void onTrafficEvents(String module, ArrayList<TrafficEvent> curEvents);
        void onRouteUpdated(ArrayList<Integer> mSteps, ArrayList<LatLng> mRawPoints);
        void onFlagChanged(boolean params);
        void onFlagChangedWithCode(boolean flag, int state);
        void onReroute();
        void onStepChanged(int params);
        void onNotice(String message);
        void onNoticeWithIcon(String message, Drawable drawable);
        void onOptionChanged(boolean isThreeDView);
        void onArriveDestination();
        void onSegmentChanged(int preSegIndex);
        void onWarning(String message);
        void onDayNightChanged(boolean isNight);
        void onRouteChanged();
        void onTts(String message);
        void onSoundChanged(boolean soundOpen);
        void onRoadChanged();
        void onRoadNameChanged(String roadName);
        void onVisibilityChanged(boolean flag);
        void onNaviPaused();
        void onNaviResumed();
        void onNaviFinished();
        void onNaviCanceled();

        void onCarMoved();
        void onRoutePlanned();
        void onTrafficUpdated();
        void onLightChanged();
        void onCameraUpdated();
        void onLaneChanged();
        void onIntersectionEntered();

        @Deprecated
        void onLegacyEvent();
    }

    // 路线规划的回调
    interface SearchRouteCallback {
        void onSearchResult(ArrayList<NaviDataSource> values, String traceId);
        void onSearchStart();
    }

    /**
     * Route lifecycle callbacks: new and extra route lists each come with a traceId, and separate
     * hooks signal request, failure, loss and recovery.
     */
    interface RouteDownloadListener {
        void onNewRoutes(ArrayList<NaviDataSource> values, String traceId);

        void onExtraRoutes(ArrayList<NaviDataSource> mNaviDataSources, String traceId);

        void onRecovered();

        void onRouteRequest();

        void onRouteFailed();

        void onLost();
    }

    /**
     * Route selection policy: the default route, the route cap, whether to choose automatically,
     * and a numeric choose mode.
     */
    interface RouteChooser {
        int getDefaultRoute();
        int getMaxRoutes();

        boolean isAutoChoose();

        int getChooseMode();
    }
}
