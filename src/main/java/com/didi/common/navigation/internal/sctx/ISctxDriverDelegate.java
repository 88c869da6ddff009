package com.didi.common.navigation.internal.sctx;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.ILocationChangedListener;
import com.didi.common.navigation.callback.navi.INavigationCallback;
import com.didi.common.navigation.callback.navi.ISearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.NaviRoute;

import java.util.ArrayList;
import java.util.List;

/** A map vendor's shared-ride driver display, behind SctxDriver. */
public interface ISctxDriverDelegate {
    int getRemainTime();

    void setDriverProperty(DriverProperty property);

    void setNavigationLineMargin(int left, int top, int right, int bottom);

    void setLocationMarkerBitmap(BitmapDescriptor descriptor);

    void setCarMarkerBitmap(BitmapDescriptor descriptor);

    void setClientVersion(String version);

    void setDriverConfig(boolean enabled, DriverNavType navType);

    void setNavLogger(NavLogger logger);

    void setSearchRouteCallbck(ISearchRouteCallback callback);

    void setSearchOffRouteCallback(ISearchOffRouteCallback callback);

    void setStartDestinationPosition(GpsLocation start, LatLng destination);

    void start(String orderId, int status, int type);

    void setMarkerOvelayVisible(boolean visible);

    void stop();

    void setGetLatestLocationListener(ILocationChangedListener listener);

    void pause4Navigation(DidiNavigation navigation);

    void resumeAfterNavigation(DidiNavigation navigation);

    void setNaviCallback(INavigationCallback callback);

    void zoomToNaviRoute(List<LatLng> points);

    void zoomToNaviRoute(List<LatLng> points, List<IMapElement> elements);

    void setZoomPointsElements(List<LatLng> points, List<IMapElement> elements);

    void setZoomPoints(List<LatLng> points);

    void onStatusUpdate(String name, int status, String desc);

    void onLocationChanged(GpsLocation location, int error, String reason);

    void setRetryCount(int count);

    void modifyDestination(GpsLocation location, LatLng destination);

    void destroy();

    void setTrafficIconPosition(int type, String text, LatLng position);

    boolean isSctxStarted();

    ArrayList<NaviRoute> startSctxNavi(DidiNavigation navigation);

    Marker getCarMarker();

    boolean isArriveDest();

    boolean checkNaviRequriedOptions();

    LatLng getCarPosition();

    LatLng getReportCarPosition();

    boolean IsMandatoryLocalNav();
}
