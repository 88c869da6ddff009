/*
 * Bridges the common driver-side sctx interface onto a SctxRouteDriver drawn on a GoogleMap. The
 * constructor takes the GoogleMap from the map view's tag and builds the driver. Most setters
 * convert common types through GoogleAdapter and pass them on. A search result comes back through
 * the listener installed by setSearchRouteCallbck: it wraps the route in a NaviRoute, reports it
 * to the caller, records the remaining time and pushes the total distance to the callback stored
 * by setNaviCallback. getCarMarker wraps the driver's Google car marker as a common Marker on
 * mMap.
 */
package com.didi.common.navigation.adapter.googleadapter;

import android.content.Context;
import android.support.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.CustomView.GoogleMapViewWrapper;
import com.didi.common.map.adapter.googlemapadapter.MarkerDelegate;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.adapter.googleadapter.converter.GoogleAdapter;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.ILocationChangedListener;
import com.didi.common.navigation.callback.navi.INavigationCallback;
import com.didi.common.navigation.callback.navi.ISearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.internal.sctx.ISctxDriverDelegate;
import com.didi.hotpatch.Hack;
import com.didi.map.google.SctxRouteDriver;
import com.didi.map.google.SctxSearchRouteListener;
import com.didi.map.google.model.SctxRoute;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts ISctxDriverDelegate onto SctxRouteDriver for the Google map. Only the methods that
 * forward to sctxRouteDriver do anything; the rest are no-ops or return fixed values.
 */
@Keep
public class GoogleSctxDriver extends ISctxDriverDelegate { 
    private SctxRouteDriver sctxRouteDriver;
    /**
     * Holds the last non-null bitmap from setLocationMarkerBitmap; getCarMarker uses it when it
     * builds the common marker options.
     */
    private BitmapDescriptor mBitmapDescriptor;//司机marker的bitmap
    /**
     * Set by setNaviCallback and may be null; when it is null, the distance update after a search
     * is skipped.
     */
    private INavigationCallback mNavigationCallback;
    private Map mMap;
    private GoogleMap mGoogleMap; 
    /**
     * Written only when a search finishes and the search callback is non-null; until then it stays
     * 0.
     */
    private int remainTime = 0;

    public GoogleSctxDriver(Context context, Map map) {

        mMap = map;
        // The map's view must be a GoogleMapViewWrapper whose tag is the GoogleMap; otherwise one
        // of the casts throws ClassCastException and no driver is built.
        mGoogleMap = (GoogleMap) ((GoogleMapViewWrapper) map.getView()).getTag();
        sctxRouteDriver = new SctxRouteDriver(context, mGoogleMap);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }

    //获取剩余时间
    @Override
    public int getRemainTime() {
        // Returns the value last computed in onFinishToSearch, not a live figure; incoming
        // location updates do not change it.
        return this.remainTime;
    }

    @Override
    public void setDriverProperty(DriverProperty property) {
        if (sctxRouteDriver != null) {
            sctxRouteDriver.setDriverProperty(GoogleAdapter.convertToGoogleDriverProperty(property));
        }
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (sctxRouteDriver != null) {
            sctxRouteDriver.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    @Override
    public void setDriverConfig(boolean isAutoFetchOrderRoute, DriverNavType type) {
        if (sctxRouteDriver != null) {
            sctxRouteDriver.setDriverConfig(isAutoFetchOrderRoute,
                    GoogleAdapter.convertToGoogleDriverNavType(type));
        }
    }

    @Override
    public void setStartDestinationPosition(GpsLocation start, LatLng destPos) {
        if (sctxRouteDriver != null) {
            sctxRouteDriver.setStartDestinationPosition(
                    GoogleAdapter.convertToGoogleGpsLocation(start),
                    GoogleAdapter.convertLatlngToGms(destPos));
        }
    }

    @Override
    public void start(String sctxId, int bizType,  int timeCompensation) {
        if (sctxRouteDriver != null) {
            // Passes sctxId, bizType and timeCompensation through unchanged; afterwards
            // isSctxStarted reports the driver's own state.
            sctxRouteDriver.start(sctxId, bizType, timeCompensation);
        }
    }

    @Override
    public void stop() {
        if (sctxRouteDriver != null) {
            sctxRouteDriver.stop();
        }
    }

    /**
     * @param c 是否显示覆盖物
     */
    @Override
    public void setMarkerOvelayVisible(boolean c) {
        if (sctxRouteDriver != null) {
            sctxRouteDriver.setMarkerOverlayVisible(c);
        }
    }

    @Override
    public void onLocationChanged(GpsLocation loc, int engineType, String token) {
        // Each location is converted to the Google GpsLocation type; engineType and token pass
        // through as given.
        if (sctxRouteDriver != null) {
            sctxRouteDriver.onLocationChanged(
                    GoogleAdapter.convertToGoogleGpsLocation(loc), engineType, token);
        }
    }

    /**
     * Destination changes are ignored here; in this class, setStartDestinationPosition is the only
     * way to give the driver a destination.
     */
    @Override
    public void modifyDestination(GpsLocation from, LatLng to) {
        // DO NOTHING
    }
    
    /**
     * Always false, because arrival is not tracked in this adapter.
     */
    @Override
    public boolean isArriveDest() {
        //DO NOTHING 
        return false;
    }

    @Override
    public void onStatusUpdate(String caller, int status, String cookie) {

        // DO NOTHING
    }
    
    /* 回调, 搜索路线的回调*/
    @Override
    public void setSearchRouteCallbck(final ISearchRouteCallback callback){
        // The listener is registered only when a driver exists. A null callback still installs a
        // listener, which then does nothing on either event.
        if (sctxRouteDriver != null) {
            sctxRouteDriver.setSearchRouteCallback(new SctxSearchRouteListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e1) {}
                    }
                }

                @Override
                public void onBeginToSearch() {
                    if (callback != null) {
                        callback.onBeginToSearch();
                    }
                }

                @Override
                public void onFinishToSearch(SctxRoute sctxRoute, String s) {
                    if (callback != null) {
                        // The single search result is wrapped in a one-element list to fit the
                        // callback's list-of-routes signature.
                        ArrayList<NaviRoute> naviRouteList = new ArrayList<NaviRoute>();
                        NaviRoute route=new NaviRoute(new NaviRouteDelegate(sctxRoute));
                        naviRouteList.add(route);
                        callback.onFinishToSearch(naviRouteList, s);

                        // The route time is multiplied by 60; for example, a route time of 12
                        // gives remainTime 720. This runs only after the caller's callback has
                        // returned.
                        remainTime = route.getTime() * 60;
                        if (null != mNavigationCallback) {
                            // getDistanceInfo gives the route distance as text ("0" when there is
                            // no route), and Integer.valueOf must parse it; text that is not a
                            // plain integer throws NumberFormatException inside the listener.
                            mNavigationCallback.onSetDistanceTotalLeft(Integer.valueOf(route.getDistanceInfo()));
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isSctxStarted(){
        // False when no driver exists; otherwise the driver's own started flag.
        return sctxRouteDriver == null ? false : sctxRouteDriver.isSctxStarted();
    }

    @Override
    public void setSearchOffRouteCallback(ISearchOffRouteCallback callback) {
        //DO NOTHING
    }

    /**
     * Ignored on this side; the driver's car icon is set through setLocationMarkerBitmap.
     */
    @Override
    public void setCarMarkerBitmap(BitmapDescriptor extendBitmap) {
    }

    @Override
    public ArrayList<NaviRoute> startSctxNavi(DidiNavigation didiNavigation){
        // Always null, so callers get no route list from this adapter.
        return null;
    }

    @Override
    public void destroy() {
        // DO NOTHING
    }

    @Override
    public void pause4Navigation(DidiNavigation didiNavigation) {
    }

    @Override
    public void resumeAfterNavigation(DidiNavigation didiNavigation) {
    }


    /**
     * 设置客户端版本号
     *
     */
    @Override
    public void setClientVersion(String clientVersion) {
        if (sctxRouteDriver != null) {
            sctxRouteDriver.setClientVersion(clientVersion);
        }
    }
    /**
     * 赋值当前位置监听
     */
    @Override
    public void setGetLatestLocationListener( ILocationChangedListener locationChangedListener) {
        //DO NOTHING
    }
    /**
     * 检测当前地图adapter 是否是实现了所有导航必须的基本接口
     *
     */
    @Override
    public boolean checkNaviRequriedOptions() {
        //DO NOTHING
        return true;
    }
    /**
     * 设置自己的NaviLogger输入日志
     *
     */
    @Override
    public void setNavLogger(NavLogger naviLogger) {
        //DO NOTHING
    }

    @Override
    public void setRetryCount(int retryCount) {
        //do nothing
    }

   /**
    * A null bitmap is dropped, so any bitmap stored earlier stays in use for both the driver and
    * getCarMarker.
    */
   @Override
   public void setLocationMarkerBitmap(BitmapDescriptor extendBitmap) {
       if(extendBitmap == null){
           return;
       }
        mBitmapDescriptor = extendBitmap;
       if (sctxRouteDriver != null) {
           sctxRouteDriver.setLocationMarkerBitmap(GoogleAdapter.convertToGoogleBitmapDescriptor(extendBitmap));
       }
    }//司机图标

    @Override
    public void setNaviCallback(INavigationCallback naviCallback) {
        // Only stored here; onFinishToSearch reads it to report the total distance.
        this.mNavigationCallback = naviCallback;
    }

    @Override
    public void zoomToNaviRoute(List<LatLng> points, List<IMapElement> startEndMarkers) {
        //DO NOTHING
    }
    
    @Override
    public void setZoomPointsElements(List<LatLng> points, List<IMapElement> startEndMarkers) {
        //DO NOTHING
    }

    @Override
    public void setZoomPoints(List<LatLng> points){
        //DO NOTHING
    }

    /**
     * 缩放到导航路线
     */
    @Override
    public void zoomToNaviRoute(List<LatLng> list) {
        // Converts the common LatLng list to Google LatLngs and lets the driver frame them.
        if (sctxRouteDriver != null) {
            sctxRouteDriver.zoomToNaviRoute(GoogleAdapter.convertToGoogleLatlngList(list));
        }
    }

    @Override
    public Marker getCarMarker() {
        Marker commonMarker= null;
        com.google.android.gms.maps.model.Marker gmsCarMarker = sctxRouteDriver.getCarMarker();

        MarkerOptions gmsCarOptions = sctxRouteDriver.getCarMarkerOptions();

        // The Google marker and its options must both be present; otherwise the method returns
        // null.
        if (null != gmsCarMarker && null != gmsCarOptions) {
            // Each call that gets this far builds a new MarkerDelegate and adds it to mMap. The
            // common options are rebuilt from the Google options plus mBitmapDescriptor, which
            // stays null until setLocationMarkerBitmap stores a bitmap.
            commonMarker = mMap.addMarker(new MarkerDelegate(gmsCarMarker, gmsCarOptions, mGoogleMap), GoogleAdapter.convertToCommonMarkOptions(gmsCarOptions, mBitmapDescriptor));
        }

        return commonMarker;
    }

    @Override
    public LatLng getReportCarPosition() {
        // Both position getters return null here, so callers must handle a missing position.
        return null;
    }

    @Override
    public LatLng getCarPosition(){
       return null;
   }

    @Override
    public void setTrafficIconPosition(int resId, String trafficText, LatLng position) {
       //do nothing
   }

   @Override
   public boolean IsMandatoryLocalNav() {
        //do nothing
       return false;
   }
}
