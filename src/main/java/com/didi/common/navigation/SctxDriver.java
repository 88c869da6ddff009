/*
 * Wraps a driver-side shared-route delegate chosen by map vendor and forwards each public call to
 * it, so callers keep one object while the adapter underneath can change. The delegate is built in
 * the constructor and rebuilt on each vendor change the map reports. When building fails, or the
 * vendor has no driver adapter, the field is null. Every method checks for null first and then
 * does nothing or returns a fixed default: 0, false or null. Methods for trip lifecycle and
 * updates are synchronized on this wrapper, while most setters and getters are not.
 */
package com.didi.common.navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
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

import java.util.ArrayList;
import java.util.List;

public class SctxDriver {
    /**
     * Replaced as a whole by createDelegate and may be null, which is why every method below
     * checks it. It is protected, so subclasses and classes in this package can use it directly.
     */
    protected ISctxDriverDelegate mSctxDriver;

    /**
     * The delegate is built before the null check on map. With a null map, the factory's
     * getMapVendor call throws, createDelegate catches it, and the wrapper starts with a null
     * delegate that forwards nothing.
     */
    public SctxDriver(final Context context, final Map map) {
        createDelegate(context, map);
        if (map != null) {
            // Recreate the delegate whenever the map switches to another vendor
            map.addOnMapVendorChangeListener(new Map.OnMapVendorChangeListener() {
                @Override
                public void onMapVendorChange(MapVendor newMapVendor) {
                    createDelegate(context, map);
                }
            });
        }
    }

    /**
     * With two arguments, Java picks the factory's driver overload. The factory catches its own
     * exceptions, so this catch mainly handles a NullPointerException from a null map and resets
     * the field to null.
     */
    private void createDelegate(Context context, Map map) {
        try {
            this.mSctxDriver = SctxDelegateFactory.create(context, map);
        } catch (Exception e) {
            this.mSctxDriver = null;
        }
    }

    /**
     * Returns 0 when there is no delegate, which looks the same to callers as zero time remaining.
     */
    public int getRemainTime() {
        return this.mSctxDriver != null ? this.mSctxDriver.getRemainTime() : 0;
    }

    public void setDriverProperty(DriverProperty property) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setDriverProperty(property);
        }
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    public void setLocationMarkerBitmap(BitmapDescriptor descriptor) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setLocationMarkerBitmap(descriptor);
        }
    }

    public void setCarMarkerBitmap(BitmapDescriptor descriptor) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setCarMarkerBitmap(descriptor);
        }
    }

    public void setClientVersion(String version) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setClientVersion(version);
        }
    }

    public void setDriverConfig(boolean enabled, DriverNavType navType) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setDriverConfig(enabled, navType);
        }
    }

    public void setNavLogger(NavLogger logger) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setNavLogger(logger);
        }
    }

    public void setSearchRouteCallbck(ISearchRouteCallback callback) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setSearchRouteCallbck(callback);
        }
    }

    public void setSearchOffRouteCallback(ISearchOffRouteCallback callback) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setSearchOffRouteCallback(callback);
        }
    }

    /**
     * Reports false without a delegate, the same answer as a delegate that has not started.
     */
    public boolean isSctxStarted() {
        return this.mSctxDriver != null ? this.mSctxDriver.isSctxStarted() : false;
    }

    /**
     * Synchronized like start, stop, the navigation hand-off methods and the update methods, so
     * these calls on one wrapper run one at a time. The lock is this wrapper, not the delegate,
     * and createDelegate does not take it.
     */
    public synchronized void setStartDestinationPosition(GpsLocation start, LatLng destination) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setStartDestinationPosition(start, destination);
        }
    }

    public synchronized void start(String orderId, int status, int type) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.start(orderId, status, type);
        }
    }

    public void setMarkerOvelayVisible(boolean visible) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setMarkerOvelayVisible(visible);
        }
    }

    public synchronized void stop() {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.stop();
        }
    }

    public void setGetLatestLocationListener(ILocationChangedListener listener) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setGetLatestLocationListener(listener);
        }
    }

    /**
     * The navigation object is passed through unchanged. The wrapper adds no checks on the order
     * in which this, startSctxNavi and resumeAfterNavigation are called.
     */
    public synchronized void pause4Navigation(DidiNavigation navigation) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.pause4Navigation(navigation);
        }
    }

    /**
     * Returns the delegate's route list, or null without a delegate, so callers must handle a null
     * list.
     */
    public synchronized ArrayList<NaviRoute> startSctxNavi(DidiNavigation navigation) {
        return this.mSctxDriver != null ? this.mSctxDriver.startSctxNavi(navigation) : null;
    }

    public synchronized void resumeAfterNavigation(DidiNavigation navigation) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.resumeAfterNavigation(navigation);
        }
    }

    public void setNaviCallback(INavigationCallback callback) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setNaviCallback(callback);
        }
    }

    /**
     * The first overload forwards only points, and the second also forwards map elements. Both do
     * nothing without a delegate.
     */
    public void zoomToNaviRoute(List<LatLng> points) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.zoomToNaviRoute(points);
        }
    }

    public void zoomToNaviRoute(List<LatLng> points, List<IMapElement> elements) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.zoomToNaviRoute(points, elements);
        }
    }

    public void setZoomPointsElements(List<LatLng> points, List<IMapElement> elements) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setZoomPointsElements(points, elements);
        }
    }

    public void setZoomPoints(List<LatLng> points) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setZoomPoints(points);
        }
    }

    /**
     * Returns null without a delegate, so callers must check the marker before using it.
     */
    public Marker getCarMarker() {
        return this.mSctxDriver != null ? this.mSctxDriver.getCarMarker() : null;
    }

    /**
     * Status and location updates hold the same lock as start and stop, so an update cannot run in
     * the middle of either on the same wrapper.
     */
    public synchronized void onStatusUpdate(String name, int status, String desc) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.onStatusUpdate(name, status, desc);
        }
    }

    public synchronized void onLocationChanged(GpsLocation location, int error, String reason) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.onLocationChanged(location, error, reason);
        }
    }

    public synchronized void setRetryCount(int count) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setRetryCount(count);
        }
    }

    public synchronized void modifyDestination(GpsLocation location, LatLng destination) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.modifyDestination(location, destination);
        }
    }

    /**
     * Reports false without a delegate, the same as not yet arrived.
     */
    public synchronized boolean isArriveDest() {
        return this.mSctxDriver != null ? this.mSctxDriver.isArriveDest() : false;
    }

    /**
     * Returns false when no delegate exists, the same answer as a failed check.
     */
    public synchronized boolean checkNaviRequriedOptions() {
        return this.mSctxDriver != null ? this.mSctxDriver.checkNaviRequriedOptions() : false;
    }

    /**
     * Not synchronized, and the field is not cleared here, so only the delegate's own destroy
     * decides what later calls do.
     */
    public void destroy() {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.destroy();
        }
    }

    public void setTrafficIconPosition(int type, String text, LatLng position) {
        if (this.mSctxDriver != null) {
            this.mSctxDriver.setTrafficIconPosition(type, text, position);
        }
    }

    /**
     * Both position getters, this one and getReportCarPosition, return null without a delegate.
     */
    public LatLng getCarPosition() {
        return this.mSctxDriver != null ? this.mSctxDriver.getCarPosition() : null;
    }

    public LatLng getReportCarPosition() {
        return this.mSctxDriver != null ? this.mSctxDriver.getReportCarPosition() : null;
    }

    /**
     * The method name keeps its leading capital as declared on the delegate interface. It returns
     * false when there is no delegate.
     */
    public boolean IsMandatoryLocalNav() {
        return this.mSctxDriver != null ? this.mSctxDriver.IsMandatoryLocalNav() : false;
    }

}
