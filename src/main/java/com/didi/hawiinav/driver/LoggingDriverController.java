/*
 * Wraps a DriverController behind the NavMapController interface, writing one verbose log line for
 * each call and then forwarding that call with the same arguments. The constructor runs
 * SDKSystem.init with the context before it builds the delegate, so every instance follows that
 * order. Each method logs before it delegates, so a line appears even when the delegate then
 * throws, and return values are handed back unchanged. The wrapper keeps no state besides the
 * delegate and adds no locking, so each call runs on whichever thread makes it. Many log labels
 * name something other than the method being forwarded, so log searches must use the label text.
 */
package com.didi.hawiinav.driver;

import android.content.Context;
import android.support.annotation.NonNull;

import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.SDKSystem;
import com.didi.hawiinav.core.HawiiLog;
import com.didi.hotpatch.Hack;
import com.didi.map.outer.map.MapEventListener;
import com.didi.map.outer.map.MapHandle;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.CameraState;
import com.didi.map.outer.model.RouteLineOption;
import com.didi.map.outer.model.Marker;
import com.didi.map.route.NavMapController;
import com.didi.map.route.callback.MapOverlayController;
import com.didi.map.route.callback.RouteEventListener;
import com.didi.map.route.callback.RouteLoadListener;
import com.didi.map.route.callback.RouteUpdateListener;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.LatestLocationListener;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.api.model.NaviOrder;
import com.didi.navi.api.model.NaviEventListener;
import com.didi.navi.api.model.NaviSettings;
import com.didi.navi.api.TtsListener;
import com.didi.navi.order.OrderCallback;
import com.didi.navi.order.RouteResponse;

import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Logs every call and then delegates it to {@link DriverController}.
 */
@ClassLogInject(methodModifiers = Modifier.PUBLIC, methodReg = "\\w*")
public final class LoggingDriverController implements NavMapController {

    /**
     * The only state here; it is assigned once in the constructor and never reassigned, so every
     * forwarding method reaches the same DriverController for the life of this wrapper.
     */
    @NonNull
    private final DriverController driverController;

    public LoggingDriverController(Context context) {
        // Runs before DriverController is constructed, so any setup it performs is already in
        // place while the delegate is built; swapping this line with the next would reverse that
        // order.
        SDKSystem.init(context);
        driverController = new DriverController(context);
        // Written only after construction returns; if the DriverController constructor throws, no
        // line is logged. The context is rendered through its toString.
        HawiiLog.logVerbose("DriverControllerV3: DriverControllerV3 (" + context + ")");
        // Never runs; only keeps a reference to the hotpatch class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void clearOverlays() {
        // Logged under the label resetCancelTaskFlag. As in every method below, the line is
        // written before delegating, so it records that the call was attempted, not that
        // clearOverlays succeeded.
        HawiiLog.logVerbose("DriverControllerV3: resetCancelTaskFlag ()");
        driverController.clearOverlays();
    }

    @Override
    public boolean isTrafficEnabled() {
        HawiiLog.logVerbose("DriverControllerV3: isOffRouting ()");
        // The boolean comes straight from the delegate; the log line, labelled isOffRouting,
        // records only the call and not its result.
        return driverController.isTrafficEnabled();
    }

    @Override
    public void resetView() {
        HawiiLog.logVerbose("DriverControllerV3: stopCalcuteRouteTask ()");
        driverController.resetView();
    }

    @Override
    public boolean isNightMode() {
        HawiiLog.logVerbose("DriverControllerV3: forcePassNext ()");
        // The result is not logged, so the log shows that forcePassNext was reached but not which
        // mode was reported.
        return driverController.isNightMode();
    }

    @Override
    public int getZoomLevel() {
        HawiiLog.logVerbose("DriverControllerV3: getRecentlyPassedIndex ()");
        // No caching happens here; each call reaches DriverController again and returns its
        // current zoom level unchanged.
        return driverController.getZoomLevel();
    }

    @Override
    public void recenter() {
        HawiiLog.logVerbose("DriverControllerV3: stopNavDynamicUpdate ()");
        driverController.recenter();
    }

    @Override
    public void start() {
        HawiiLog.logVerbose("DriverControllerV3: arriveDestination ()");
        driverController.start();
    }

    @Override
    public void setZoom(float zoom) {
        // Float concatenation uses Java's default decimal form, so setZoom(16.5f) logs
        // "DriverControllerV3: setCarMarkerZIndex (16.5)".
        HawiiLog.logVerbose("DriverControllerV3: setCarMarkerZIndex (" + zoom + ")");
        driverController.setZoom(zoom);
    }

    @Override
    public void setMapType(int type) {
        HawiiLog.logVerbose("DriverControllerV3: setCarAnimateDuration (" + type + ")");
        driverController.setMapType(type);
    }

    @Override
    public void setCenterOffset(int offset, int duration) {
        // Both ints appear in parameter order, so setCenterOffset(120, 300) logs "setNaviBarHigh
        // (120,300)".
        HawiiLog.logVerbose("DriverControllerV3: setNaviBarHigh (" + offset + "," + duration + ")");
        driverController.setCenterOffset(offset, duration);
    }

    @Override
    public void setPadding(int top, int bottom, int left, int right) {
        // Values are logged in the order top, bottom, left, right, matching the order passed to
        // the delegate; setPadding(10, 20, 0, 0) logs "(10,20,0,0)".
        HawiiLog.logVerbose("DriverControllerV3: setNavigationLineMargin (" + top + "," + bottom + "," + left + "," + right + ")");
        driverController.setPadding(top, bottom, left, right);
    }

    @Override
    public void addRouteSelectCallback(RouteSelectCallback callback) {
        // Concatenating an object calls its toString, and a null callback logs as "null" and is
        // still forwarded, so any null handling is left to DriverController.
        HawiiLog.logVerbose("DriverControllerV3: setAutoChooseRouteCallback (" + callback + ")");
        driverController.addRouteSelectCallback(callback);
    }

    @Override
    public void addRouteEventListener(RouteEventListener callback) {
        HawiiLog.logVerbose("DriverControllerV3: startNavDynamicUpdate (" + callback + ")");
        // The listener is passed on as is; events it receives come directly from DriverController,
        // not through this wrapper.
        driverController.addRouteEventListener(callback);
    }

    @Override
    public void setOverlayController(MapOverlayController controller) {
        HawiiLog.logVerbose("DriverControllerV3: setNaviCallback (" + controller + ")");
        driverController.setOverlayController(controller);
    }

    @Override
    public void addNaviListener(RouteLoadListener listener) {
        HawiiLog.logVerbose("DriverControllerV3: setSearchOffRouteCallback (" + listener + ")");
        driverController.addNaviListener(listener);
    }

    @Override
    public void addNaviObserver(RouteUpdateListener listener) {
        HawiiLog.logVerbose("DriverControllerV3: setSearchRouteCallbck (" + listener + ")");
        driverController.addNaviObserver(listener);
    }

    @Override
    public void moveCamera(MapHandle map, LatLng point, float zoom) {
        // All three arguments share one line; a null point is logged as "null" and then forwarded
        // unchanged.
        HawiiLog.logVerbose("DriverControllerV3: showDefaultPosition (" + map + "," + point + "," + zoom + ")");
        driverController.moveCamera(map, point, zoom);
    }

    @Override
    public void setLocationEnabled(MapHandle map, boolean enabled) {
        HawiiLog.logVerbose("DriverControllerV3: addToMap (" + map + "," + enabled + ")");
        driverController.setLocationEnabled(map, enabled);
    }

    @Override
    public void setOnMapListener(MapEventListener map) {
        HawiiLog.logVerbose("DriverControllerV3: setMapView (" + map + ")");
        driverController.setOnMapListener(map);
    }

    @Override
    public void animateTo(LatLng latLng, float easing) {
        HawiiLog.logVerbose("DriverControllerV3: updateDefaultPosition (" + latLng + "," + easing + ")");
        // The easing value is forwarded untouched; no range check is applied here.
        driverController.animateTo(latLng, easing);
    }

    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        // Ends in the same delegate call as replaceCarMarkerBitmap further down; only the logged
        // label tells the two entry points apart.
        HawiiLog.logVerbose("DriverControllerV3: setCarMarkerBitmap (" + bitmap + ")");
        driverController.setCarMarkerBitmap(bitmap);
    }

    @Override
    public void setRouteResponse(RouteResponse response) {
        HawiiLog.logVerbose("DriverControllerV3: setTrafficData (" + response + ")");
        // The response object is logged through its toString before being handed to the delegate,
        // so an expensive toString adds cost to every call.
        driverController.setRouteResponse(response);
    }

    @Override
    public void addOrderCallback(OrderCallback callback) {
        HawiiLog.logVerbose("DriverControllerV3: setRouteDownloader (" + callback + ")");
        driverController.addOrderCallback(callback);
    }

    public void setOrder(NaviOrder order) {
        HawiiLog.logVerbose("DriverControllerV3: setOrder (" + order + ")");
        driverController.setOrder(order);
    }

    @Override
    public void showRoute(GpsPoint gps) {
        HawiiLog.logVerbose("DriverControllerV3: setStartPosition (" + gps + ")");
        // The GPS point is forwarded as is; this method does not check it for null or validity.
        driverController.showRoute(gps);
    }

    @Override
    public void selectRoute(NaviDataSource data, boolean enabled) {
        HawiiLog.logVerbose("DriverControllerV3: setRoute (" + data + "," + enabled + ")");
        // Both the data source and the flag are logged, then passed in the same order to
        // selectRoute.
        driverController.selectRoute(data, enabled);
    }

    public void setOnLocationChangedListener(LatestLocationListener listener) {
        HawiiLog.logVerbose("DriverControllerV3: setOnLocationChangedListener (" + listener + ")");
        // The public name differs from the delegate method: the listener is handed to
        // DriverController.setLatestLocationListener.
        driverController.setLatestLocationListener(listener);
    }

    @Override
    public void setRouteOptions(TtsListener listener) {
        HawiiLog.logVerbose("DriverControllerV3: setTtsListener (" + listener + ")");
        driverController.setRouteOptions(listener);
    }

    @Override
    public void setStyle(String vehicle) {
        HawiiLog.logVerbose("DriverControllerV3: setVehicle (" + vehicle + ")");
        driverController.setStyle(vehicle);
    }

    /**
     * Forwards to the same setRouteSegments call as the setRouteSegments method further down. The
     * final modifier only stops reassignment of the parameter here, not changes to the list's
     * contents.
     */
    public void setBusUserPoints(final List<LatLng> points) {
        // Concatenating a List uses its toString, which for the standard list implementations
        // prints every element, so long point lists make long log lines.
        HawiiLog.logVerbose("DriverControllerV3: setBusUserPoints (" + points + ")");
        driverController.setRouteSegments(points);
    }

    @Override
    public void drawRouteWithPoints(List<LatLng> points, List<RouteLineOption> markers) {
        // The label zoomToLeftRoute is shared with drawRouteWithColor and setRoutePoints; the
        // number of logged values (two, three or one) shows which method ran.
        HawiiLog.logVerbose("DriverControllerV3: zoomToLeftRoute (" + points + "," + markers + ")");
        driverController.drawRouteWithPoints(points, markers);
    }

    @Override
    public void drawRouteWithColor(List<LatLng> points, List<RouteLineOption> markers, int color) {
        HawiiLog.logVerbose("DriverControllerV3: zoomToLeftRoute (" + points + "," + markers + "," + color + ")");
        driverController.drawRouteWithColor(points, markers, color);
    }

    @Override
    public void drawRouteWithCallback(List<LatLng> points, List<RouteLineOption> markers, int color, ZoomCallback callback) {
        // The ZoomCallback is passed through without wrapping, so whatever DriverController
        // reports to it reaches the caller without passing through this class.
        HawiiLog.logVerbose("DriverControllerV3: getDeltaZoomLevelCurTargetAsyns (" + points + "," + markers + "," + color + "," + callback + ")");
        driverController.drawRouteWithCallback(points, markers, color, callback);
    }

    @Override
    public void setAutoFollow(boolean fromFreeToFollow) {
        HawiiLog.logVerbose("DriverControllerV3: setKeDaXunFei (" + fromFreeToFollow + ")");
        driverController.setAutoFollow(fromFreeToFollow);
    }

    @Override
    public void setGestureEnabled(boolean isEnable, boolean isChange) {
        HawiiLog.logVerbose("DriverControllerV3: setAutoSwitch (" + isEnable + "," + isChange + ")");
        driverController.setGestureEnabled(isEnable, isChange);
    }

    @Override
    public void setRouteData(byte[] data) {
        // Concatenating a byte array prints its type tag and identity hash rather than its bytes,
        // so the log never shows the route data contents; a null array logs as "null".
        HawiiLog.logVerbose("DriverControllerV3: setTestData (" + data + ")");
        driverController.setRouteData(data);
    }

    @Override
    public boolean containsPoint(final LatLng latLng) {
        HawiiLog.logVerbose("DriverControllerV3: isOutScreen (" + latLng + ")");
        // The answer comes entirely from the delegate; this method adds only the isOutScreen log
        // line.
        return driverController.containsPoint(latLng);
    }

    @Override
    public float calcRouteDistance(List<LatLng> points, List<RouteLineOption> masrkers) {
        // calcRouteDistance, calcRouteCost and measureRoute all log as getDeltaZoomLevelCurTarget;
        // the count of logged values, two, three or one, identifies the caller. Results are
        // returned unchanged.
        HawiiLog.logVerbose("DriverControllerV3: getDeltaZoomLevelCurTarget (" + points + "," + masrkers + ")");
        return driverController.calcRouteDistance(points, masrkers);
    }

    @Override
    public float calcRouteCost(List<LatLng> points, List<RouteLineOption> markers, int color) {
        HawiiLog.logVerbose("DriverControllerV3: getDeltaZoomLevelCurTarget (" + points + "," + markers + "," + color + ")");
        return driverController.calcRouteCost(points, markers, color);
    }

    @Override
    public void setRouteWidth(int width) {
        HawiiLog.logVerbose("DriverControllerV3: setNavigationLineWidth (" + width + ")");
        driverController.setRouteWidth(width);
    }

    public void updateOverlayView(MapView m) {
        HawiiLog.logVerbose("DriverControllerV3: updateOverlayView (" + m + ")");
        // The name differs from the delegate method: the view is handed to
        // DriverController.setMapView.
        driverController.setMapView(m);
    }

    @Override
    public void setCenter(LatLng latLng) {
        HawiiLog.logVerbose("DriverControllerV3: setDestinationPosition (" + latLng + ")");
        driverController.setCenter(latLng);
    }

    public void replaceCarMarkerBitmap(BitmapDescriptor bmp) {
        HawiiLog.logVerbose("DriverControllerV3: replaceCarMarkerBitmap (" + bmp + ")");
        // Same delegate call as setCarMarkerBitmap above; a log line labelled
        // replaceCarMarkerBitmap is the only difference.
        driverController.setCarMarkerBitmap(bmp);
    }

    @Override
    public void setLabel(String label) {
        HawiiLog.logVerbose("DriverControllerV3: setDriverPhoneNumber (" + label + ")");
        // The label string is logged in full, so any text passed here appears verbatim in the
        // verbose log.
        driverController.setLabel(label);
    }

    @Override
    public void setRoutePoints(List<LatLng> points) {
        HawiiLog.logVerbose("DriverControllerV3: zoomToLeftRoute (" + points + ")");
        // Logs under zoomToLeftRoute with a single value, which distinguishes it from the two- and
        // three-argument drawing methods above.
        driverController.setRoutePoints(points);
    }

    @Override
    public void setCompassEnabled(boolean enable) {
        HawiiLog.logVerbose("DriverControllerV3: setCrossingEnlargePictureEnable (" + enable + ")");
        driverController.setCompassEnabled(enable);
    }

    @Override
    public boolean isRouteVisible() {
        HawiiLog.logVerbose("DriverControllerV3: calculateRoute ()");
        return driverController.isRouteVisible();
    }

    @Override
    public void pause() {
        HawiiLog.logVerbose("DriverControllerV3: simulateNavi ()");
        driverController.pause();
    }

    @Override
    public void setRouteColor(int color) {
        HawiiLog.logVerbose("DriverControllerV3: setRetryCount (" + color + ")");
        driverController.setRouteColor(color);
    }

    @Override
    public void updateRoutePoints(final List<LatLng> points) {
        HawiiLog.logVerbose("DriverControllerV3: moveToCarPosition (" + points + ")");
        // The list is forwarded by reference; this method makes no copy of its own, so the caller
        // and DriverController hold the same list object.
        driverController.updateRoutePoints(points);
    }

    @Override
    public void setScaleEnabled(boolean enable) {
        HawiiLog.logVerbose("DriverControllerV3: setElectriEyesPictureEnable (" + enable + ")");
        driverController.setScaleEnabled(enable);
    }

    @Override
    public float measureRoute(List<LatLng> points) {
        HawiiLog.logVerbose("DriverControllerV3: getDeltaZoomLevelCurTarget (" + points + ")");
        return driverController.measureRoute(points);
    }

    @Override
    public void unlockCamera() {
        HawiiLog.logVerbose("DriverControllerV3: stopSimulateNavi ()");
        driverController.unlockCamera();
    }

    @Override
    public void selectRouteIndex(int index) {
        HawiiLog.logVerbose("DriverControllerV3: setServiceErrorCode (" + index + ")");
        // The index goes to the delegate untouched; this wrapper does no range check, so a value
        // such as -1 is forwarded as is.
        driverController.selectRouteIndex(index);
    }

    @Override
    public void setAutoCenter(boolean followMode) {
        HawiiLog.logVerbose("DriverControllerV3: setCompassMode (" + followMode + ")");
        driverController.setAutoCenter(followMode);
    }

    @Override
    public int getRouteIndex(int delta) {
        HawiiLog.logVerbose("DriverControllerV3: getRemainingTime (" + delta + ")");
        // The delta is forwarded unchanged and the int result returned directly; any validation
        // belongs to DriverController.
        return driverController.getRouteIndex(delta);
    }

    @Override
    public void commit() {
        HawiiLog.logVerbose("DriverControllerV3: startNavi ()");
        driverController.commit();
    }

    @Override
    public void setRouteSegments(List<LatLng> points) {
        HawiiLog.logVerbose("DriverControllerV3: setWayPoints (" + points + ")");
        // Same delegate call that setBusUserPoints reaches; logs under setWayPoints.
        driverController.setRouteSegments(points);
    }

    @Override
    public void setRotateEnabled(boolean enable) {
        HawiiLog.logVerbose("DriverControllerV3: setAsistCompassMode (" + enable + ")");
        driverController.setRotateEnabled(enable);
    }

    @Override
    public int getSegmentCount(int delta) {
        HawiiLog.logVerbose("DriverControllerV3: getRemainingDistance (" + delta + ")");
        return driverController.getSegmentCount(delta);
    }

    @Override
    public void resume() {
        HawiiLog.logVerbose("DriverControllerV3: stopNavi ()");
        driverController.resume();
    }

    @Override
    public void setAutoZoom(boolean enabled) {
        HawiiLog.logVerbose("DriverControllerV3: setUseDefaultRes (" + enabled + ")");
        driverController.setAutoZoom(enabled);
    }

    @Override
    public long getTimestamp() {
        HawiiLog.logVerbose("DriverControllerV3: getCurrentRouteId ()");
        // The long is returned as the delegate produced it; the log line does not include it.
        return driverController.getTimestamp();
    }

    @Override
    public void setNightMode(boolean mode) {
        HawiiLog.logVerbose("DriverControllerV3: setCarAnimateEnable (" + mode + ")");
        driverController.setNightMode(mode);
    }

    @Override
    public boolean isIndexValid(int index) {
        HawiiLog.logVerbose("DriverControllerV3: setPassPointNavMode (" + index + ")");
        // Validity is decided only by the delegate; the wrapper adds no bounds check of its own.
        return driverController.isIndexValid(index);
    }

    @Override
    public NaviDataSource getSelectedRoute() {
        HawiiLog.logVerbose("DriverControllerV3: getCurrentRoute ()");
        // The returned NaviDataSource is whatever object the delegate returns; this method adds no
        // copy.
        return driverController.getSelectedRoute();
    }

    @Override
    public void setShowTraffic(boolean show) {
        HawiiLog.logVerbose("DriverControllerV3: setShowNaviBar (" + show + ")");
        driverController.setShowTraffic(show);
    }

    @Override
    public long getDistance() {
        HawiiLog.logVerbose("DriverControllerV3: getNaviDestinationId ()");
        return driverController.getDistance();
    }

    @Override
    public void setDefaultGpsMarkerEnable(boolean show) {
        HawiiLog.logVerbose("DriverControllerV3: setIsEraseLine (" + show + ")");
        driverController.setDefaultGpsMarkerEnable(show);
    }

    @Override
    public void setZoomByOneFingerEnabled(boolean scale) {
        HawiiLog.logVerbose("DriverControllerV3: setMarkerOvelayVisible (" + scale + ")");
        driverController.setZoomByOneFingerEnabled(scale);
    }

    @Override
    public boolean isMoving() {
        HawiiLog.logVerbose("DriverControllerV3: notifyResearchRouteFail ()");
        // Each call reaches the delegate afresh, so repeated polling repeats the
        // notifyResearchRouteFail log line each time.
        return driverController.isMoving();
    }

    @Override
    public String getStyleName() {
        HawiiLog.logVerbose("DriverControllerV3: getVersion ()");
        return driverController.getStyleName();
    }

    @Override
    public void setRouteVisible(boolean label) {
        HawiiLog.logVerbose("DriverControllerV3: set3D (" + label + ")");
        driverController.setRouteVisible(label);
    }

    @Override
    public long getElapsed() {
        HawiiLog.logVerbose("DriverControllerV3: getRemainTime ()");
        return driverController.getElapsed();
    }

    @Override
    public void setFlat(boolean building) {
        HawiiLog.logVerbose("DriverControllerV3: setAutoChooseNaviRoute (" + building + ")");
        driverController.setFlat(building);
    }

    @Override
    public void refresh() {
        HawiiLog.logVerbose("DriverControllerV3: clearRoute ()");
        driverController.refresh();
    }

    @Override
    public void setRouteEnabled(boolean animated) {
        HawiiLog.logVerbose("DriverControllerV3: setOffRouteEnable (" + animated + ")");
        driverController.setRouteEnabled(animated);
    }

    @Override
    public void setDraggable(boolean equals) {
        HawiiLog.logVerbose("DriverControllerV3: setMultipleRoutes (" + equals + ")");
        driverController.setDraggable(equals);
    }

    @Override
    public boolean isOverviewShown() {
        HawiiLog.logVerbose("DriverControllerV3: hasOverlay ()");
        return driverController.isOverviewShown();
    }

    @Override
    public void stop() {
        HawiiLog.logVerbose("DriverControllerV3: createOverlay ()");
        driverController.stop();
    }

    @Override
    public void setInteractive(boolean isDottedLine) {
        HawiiLog.logVerbose("DriverControllerV3: setDrawPolyline (" + isDottedLine + ")");
        driverController.setInteractive(isDottedLine);
    }

    @Override
    public void onLocationChanged(final GpsPoint point, final int status, final String address) {
        HawiiLog.logVerbose("DriverControllerV3: onLocationChanged (" + point + "," + status + "," + address + ")");
        // A line is written for every location fix, carrying point, status and address; the
        // wrapper does no throttling or filtering before forwarding.
        driverController.onLocationChanged(point, status, address);
    }

    @Override
    public void onStatusUpdate(String provider, int status, String extras) {
        HawiiLog.logVerbose("DriverControllerV3: onStatusUpdate (" + provider + "," + status + "," + extras + ")");
        // Provider, status and extras are logged in that order and forwarded in the same order.
        driverController.onStatusUpdate(provider, status, extras);
    }

    @Override
    public void cancel() {
        HawiiLog.logVerbose("DriverControllerV3: removeLineFromMap ()");
        driverController.cancel();
    }

    @Override
    public boolean isLoaded() {
        HawiiLog.logVerbose("DriverControllerV3: getCompassMode ()");
        return driverController.isLoaded();
    }

    @Override
    public boolean isReady() {
        // The label is assembled from three literals, so the logged text reads
        // "DriverControllerV3: IsMandatoryLocalNav ()".
        HawiiLog.logVerbose("DriverControllerV3: " + "IsMandatoryLocalNav" + " ()");
        // isReady is called once here for the log and again on the next line for the return value;
        // if the delegate's state changes between the two calls, the logged and returned values
        // can differ. A true result logs "drivercontrollerv3 nav  parse navi data mandatory ++++
        // true".
        HWLog.i(1, "nv", "drivercontrollerv3 " + "nav " + " parse" + " navi data " + "mandatory" + " ++++ " + driverController.isReady());
        return driverController.isReady();
    }

    @Override
    public boolean isNavigating() {
        HawiiLog.logVerbose("DriverControllerV3: isNavigationLineNull ()");
        // The boolean is returned unchanged; the log labels the call isNavigationLineNull.
        return driverController.isNavigating();
    }

    @Override
    public void lockCamera() {
        HawiiLog.logVerbose("DriverControllerV3: restoreCarMarkerBitmap ()");
        driverController.lockCamera();
    }

    @Override
    public void showOverview() {
        HawiiLog.logVerbose("DriverControllerV3: zoomToNaviRoute ()");
        driverController.showOverview();
    }

    @Override
    public void hideOverview() {
        HawiiLog.logVerbose("DriverControllerV3: removeFromMap ()");
        driverController.hideOverview();
    }

    @Override
    public int getMapLevel() {
        HawiiLog.logVerbose("DriverControllerV3: getNaviBarHight ()");
        return driverController.getMapLevel();
    }

    @Override
    public LatLng getCenter() {
        HawiiLog.logVerbose("DriverControllerV3: getCarPosition ()");
        // The returned LatLng is the delegate's object; this method adds no copy.
        return driverController.getCenter();
    }

    @Override
    public CameraState getCameraPosition() {
        HawiiLog.logVerbose("DriverControllerV3: getCarMarker ()");
        // The CameraState comes straight from the delegate and is not logged, only the call.
        return driverController.getCameraPosition();
    }

    @Override
    public boolean isCameraLocked() {
        HawiiLog.logVerbose("DriverControllerV3: isBubbleOutScreen ()");
        return driverController.isCameraLocked();
    }

    @Override
    public void drawRoute(List<LatLng> points) {
        HawiiLog.logVerbose("DriverControllerV3: drawRoute (" + points + ")");
        // One of the few methods whose log label matches its own name, so drawRoute entries can be
        // searched for directly.
        driverController.drawRoute(points);
    }

    @Override
    public void addMarker(Marker marker) {
        HawiiLog.logVerbose("DriverControllerV3: addMarker (" + marker + ")");
        // addMarker and removeMarker both forward the same Marker reference they receive, so
        // matching the two log lines relies on the marker's toString.
        driverController.addMarker(marker);
    }

    @Override
    public void removeMarker(Marker marker) {
        HawiiLog.logVerbose("DriverControllerV3: removeMarker (" + marker + ")");
        driverController.removeMarker(marker);
    }

    @Override
    public void removeMapListener(MapEventListener listener) {
        HawiiLog.logVerbose("DriverControllerV3: removeMapListener (" + listener + ")");
        driverController.removeMapListener(listener);
    }

    @Override
    public void setNaviSettings(NaviSettings settings) {
        HawiiLog.logVerbose("DriverControllerV3: setNaviSettings (" + settings + ")");
        // The settings object is logged through its toString and forwarded without changes.
        driverController.setNaviSettings(settings);
    }

    @Override
    public void setNaviEventListener(NaviEventListener listener) {
        HawiiLog.logVerbose("DriverControllerV3: setNaviEventListener (" + listener + ")");
        // The listener is forwarded by reference; events it receives come from DriverController
        // directly.
        driverController.setNaviEventListener(listener);
    }
}
