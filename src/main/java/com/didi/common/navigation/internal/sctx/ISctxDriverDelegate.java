/*
 * Declares what a vendor supplies for the driver's side of a shared ride. The owner sets driver
 * properties, markers, margins, callbacks and the start and destination, then starts for an order
 * with start and ends with stop and destroy. pause4Navigation and resumeAfterNavigation each take
 * the DidiNavigation they run around, and startSctxNavi hands back routes as NaviRoute objects.
 * Location and provider status arrive through onLocationChanged and onStatusUpdate.
 */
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
public abstract class ISctxDriverDelegate {
    public abstract int getRemainTime();

    public abstract void setDriverProperty(DriverProperty property);

    public abstract void setNavigationLineMargin(int left, int top, int right, int bottom);

    public abstract void setLocationMarkerBitmap(BitmapDescriptor descriptor);

    public abstract void setCarMarkerBitmap(BitmapDescriptor descriptor);

    public abstract void setClientVersion(String version);

    /**
     * navType is one of the six DriverNavType values, each a vendor paired with native or
     * third-party navigation.
     */
    public abstract void setDriverConfig(boolean enabled, DriverNavType navType);

    public abstract void setNavLogger(NavLogger logger);

    public abstract void setSearchRouteCallbck(ISearchRouteCallback callback);

    public abstract void setSearchOffRouteCallback(ISearchOffRouteCallback callback);

    public abstract void setStartDestinationPosition(GpsLocation start, LatLng destination);

    /**
     * Takes the order by its id with two ints; isSctxStarted is the matching state query.
     */
    public abstract void start(String orderId, int status, int type);

    public abstract void setMarkerOvelayVisible(boolean visible);

    public abstract void stop();

    public abstract void setGetLatestLocationListener(ILocationChangedListener listener);

    /**
     * Paired with resumeAfterNavigation; both receive the same DidiNavigation type.
     */
    public abstract void pause4Navigation(DidiNavigation navigation);

    public abstract void resumeAfterNavigation(DidiNavigation navigation);

    public abstract void setNaviCallback(INavigationCallback callback);

    /**
     * Two overloads: points alone, or points plus map elements. setZoomPoints and
     * setZoomPointsElements take the same two argument shapes.
     */
    public abstract void zoomToNaviRoute(List<LatLng> points);

    public abstract void zoomToNaviRoute(List<LatLng> points, List<IMapElement> elements);

    public abstract void setZoomPointsElements(List<LatLng> points, List<IMapElement> elements);

    public abstract void setZoomPoints(List<LatLng> points);

    public abstract void onStatusUpdate(String name, int status, String desc);

    public abstract void onLocationChanged(GpsLocation location, int error, String reason);

    public abstract void setRetryCount(int count);

    /**
     * Takes a GpsLocation and a LatLng, the same pair of types as setStartDestinationPosition.
     */
    public abstract void modifyDestination(GpsLocation location, LatLng destination);

    public abstract void destroy();

    public abstract void setTrafficIconPosition(int type, String text, LatLng position);

    public abstract boolean isSctxStarted();

    /**
     * Returns a concrete ArrayList of NaviRoute rather than a List, built from the navigation
     * passed in.
     */
    public abstract ArrayList<NaviRoute> startSctxNavi(DidiNavigation navigation);

    public abstract Marker getCarMarker();

    public abstract boolean isArriveDest();

    public abstract boolean checkNaviRequriedOptions();

    public abstract LatLng getCarPosition();

    public abstract LatLng getReportCarPosition();

    public abstract boolean IsMandatoryLocalNav();
}
