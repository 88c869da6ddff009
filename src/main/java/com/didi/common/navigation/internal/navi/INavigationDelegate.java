/*
 * Declares every operation a map vendor's navigation adapter must supply. Callers configure it
 * with listeners, start and destination, route options, overlays and display settings. They then
 * run guidance with startNavi or simulateNavi and end it with stopNavi or stopSimulateNavi.
 * Location and provider status arrive through onLocationChanged and onStatusUpdate, and results go
 * back through the registered callbacks. The only state held here is mContext, and onDestroy ends
 * the adapter's use.
 */
package com.didi.common.navigation.internal.navi;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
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
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.NaviTypeEnum;
import com.didi.common.navigation.data.Order;
import com.didi.common.navigation.data.SameRouteProxy;
import com.didi.common.navigation.data.StatisticalInfo;

import java.util.List;

/** A map vendor's navigation adapter, loaded by name by NavigationDelegateFactory. */
public abstract class INavigationDelegate {
    /**
     * No code here assigns it, so it stays null until a subclass or same-package code sets it.
     */
    protected Context mContext;

    public abstract void setNaviRouteType(int naviRouteType);

    public abstract boolean isNowNightMode();

    public abstract void setDynamicRouteListener(IDynamicRouteListener dynamicRouteListener);

    public abstract void choseDaynamicRoute();

    public abstract void setDayNightModeChangeCallback(IDayNightModeChangeCallback callback);

    public abstract void setExtraStatisticalInfo(StatisticalInfo statisticalInfo);

    public abstract void setOverSpeedListener(IOverSpeedListener speedListener);

    public abstract void setTtsListener(ITtsListener ttsListener);

    public abstract void setStartPosition(LatLng start);

    public abstract void setDestinationPosition(LatLng destination);

    /**
     * Returns a boolean the caller can check, like startNavi; stopSimulateNavi is its counterpart.
     */
    public abstract boolean simulateNavi();

    public abstract void stopSimulateNavi();

    public abstract boolean startNavi();

    public abstract void stopNavi();

    public abstract void setNaviCallback(INavigationCallback callback);

    public abstract void setSearchOffRouteCallback(ISearchOffRouteCallback callback);

    public abstract void setUseDefaultRes(boolean useDefaultRes);

    /**
     * Takes both the search options and the callback; the search result type goes to the callback,
     * while the method itself returns only a boolean.
     */
    public abstract boolean calculateRoute(DidiNavigation.RouteSearchOptions options, ISearchRouteCallback callback);

    public abstract boolean startExtraRouteSearch(DidiNavigation.ExtraRouteSearchOptions options, ISearchRouteCallback callback);

    public abstract void setNavOverlayVisible(boolean visible);

    public abstract void setConfig(DidiConfig didiConfig);

    /**
     * Pairs with getCurrentRoute; both pass routes as NaviRoute, the wrapper around a vendor's
     * INaviRouteDelegate.
     */
    public abstract void setNaviRoute(NaviRoute naviRoute);

    public abstract NaviRoute getCurrentRoute();

    public abstract long getNaviDestinationId();

    public abstract void setAutoChooseNaviRoute(boolean autoChoose);

    public abstract void setMarkerOvelayVisible(boolean visibilit);

    public abstract int getNaviBarHight();

    public abstract void setNaviBarHighAndBom(int height, int bom);

    public abstract void setNavigationLineMargin(int left, int top, int right, int bottom);

    public abstract void setNavigationLineWidth(int width);

    public abstract void setCarMarkerBitmap(BitmapDescriptor descriptor);

    public abstract void setWayPoints(List<LatLng> wayPoints);

    public abstract void setVehicle(String vehicle);

    /**
     * Has a second overload taking an int select, which getRemainDistance takes as well.
     */
    public abstract int getRemainTime();

    public abstract int getNaviTime();

    public abstract void setKeDaXunFei(boolean isKeda);

    public abstract void animateToCarPosition();

    public abstract LatLng getCarPosition();

    public abstract LatLng getReportCarPosition();

    public abstract void setCrossingEnlargePictureEnable(boolean show);

    public abstract void setElectriEyesPictureEnable(boolean show);

    public abstract void setGetLatestLocationListener(ILocationChangedListener listener);

    /**
     * Entry points for location provider events; ISctxDriverDelegate declares the same pair with
     * the same parameter types.
     */
    public abstract void onStatusUpdate(String provider, int status, String message);

    public abstract void onLocationChanged(GpsLocation loc, int locType, String where);

    public abstract void set3D(boolean is3D);

    /**
     * Takes the x and y proportions as floats; setNaviFixingProportion2D takes a separate pair of
     * the same kind.
     */
    public abstract void setNaviFixingProportion(float xProportion, float yProportion);

    public abstract void setNaviFixingProportion2D(float xProportion, float yProportion);

    public abstract void onDestroy();

    public abstract void setNavigationOverlayEnable(boolean enable);

    public abstract void setBusUserPoints(List<LatLng> latLngs);

    public abstract void setOffRouteEnable(boolean ishow);

    public abstract void setNavLogger(NavLogger navLogger);

    public abstract void setZoomToRouteAnimEnable(boolean enable);

    public abstract void setNaviType(NaviTypeEnum naviTypeEnum);

    public abstract void setIsShowNaviLane(boolean isShow);

    public abstract void setIsShowCamera(boolean isShow);

    public abstract void setNaviMapType(NaviMapTypeEnum naviMapTypeEnum);

    /**
     * The id itself travels in DriverProperty.traverId, next to the driver id, phone number and
     * ticket. The boolean flags whether it is valid, and the same-route proxy comes in the same
     * call.
     */
    public abstract void setTraverId(boolean isTraverIdValid, DriverProperty driverProperty, SameRouteProxy sameRouteProxy);

    public abstract void setDidiOrder(Order order);

    public abstract void setDidiDriverPhoneNumber(String didiDriverPhoneNumber);

    public abstract void setDayNightMode(NaviDayNightTypeEnum naviDayNightTypeEnum);

    /**
     * Counterpart of hideCarMarkerInfoWindow; the adapter passed in is the map's multi-position
     * info window adapter.
     */
    public abstract void showCarMarkerInfoWindow( Map.MultiPositionInfoWindowAdapter multiPositionInfoWindowAdapter);

    public abstract void hideCarMarkerInfoWindow();

    public abstract void setUserAttachPoints(List<GpsLocation> points);

    public abstract void stopCalcuteRouteTask();

    public abstract void showNaviOverlay(boolean show);

    public abstract void removeNavigationOverlay();

    /**
     * Returns an int, and removeRoute takes an int named requestId.
     */
    public abstract int addRoute(DidiNavigation.RouteSearchOptions options);

    public abstract void removeRoute(int requestId);

    /**
     * Counterpart of chooseOldRoute.
     */
    public abstract void chooseNewRoute();

    public abstract void chooseOldRoute();

    public abstract int getRemainTime(int select);

    public abstract int getRemainDistance(int select);

    /**
     * Unlike most setters here, it returns a boolean.
     */
    public abstract boolean setPassPointNavMode(int mode);

    public abstract void forcePassNext();

    public abstract void setDynamicRouteState(boolean ignore);

    public abstract void setCurrentPasspointIndex(int index);

    public abstract void setIsPassNavi(boolean isPassNavi);

    public abstract void setGuideLineOpen(boolean guideLineOpen);

    public abstract void setGuidelineDest(LatLng guidelineDest);

    public abstract void switchToRoadType(boolean isRoadType);

    public abstract void setTrafficIconPosition(int offsetXdp, String offsetYdp, LatLng mLastLocation);

    /**
     * Same four margins as setNavigationLineMargin, under a separate 3D-offset setter.
     */
    public abstract void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom);

    public abstract boolean playMannalVoice();
}
