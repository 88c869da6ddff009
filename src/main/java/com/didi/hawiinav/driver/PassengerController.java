package com.didi.hawiinav.driver;

import android.content.Context;

import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawiinav.SDKSystem;
import com.didi.hawiinav.core.HawiiLog;
import com.didi.hotpatch.Hack;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.RoutePoint;
import com.didi.map.route.NavMapHandler;
import com.didi.map.route.RoutePath;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.api.model.NaviOrder;
import com.didi.navi.api.RouteCallback;
import com.didi.navi.order.RouteResponse;

import java.util.List;

/**
 * Logs every call and forwards it to {@link PassengerController2}.
 */
@ClassLogInject(
  methodModifiers = 1,
  methodReg = "\\w*"
)
public final class PassengerController implements NavMapHandler {
  /**
   * Every NavMapHandler call is forwarded to this one instance, so all route, marker and camera
   * state lives in PassengerController2 and this class holds none of its own.
   */
  private final PassengerController2 delegate;

  public PassengerController(Context context) {
    // SDKSystem.init runs before PassengerController2 is constructed. Moving it below the next
    // line would construct the delegate before init has run.
    SDKSystem.init(context);
    delegate = new PassengerController2(context);

    // Every log line in this class starts with "PassengerControllerV3:", so searches for it match
    // this wrapper's calls.
    HawiiLog.logVerbose(String.format("PassengerControllerV3: PassengerControllerV3 (%s)", context));
    // never runs; only keeps a reference to Hack
    if (Boolean.FALSE) {
      try {
        // Boolean.FALSE is a field, not a compile-time constant, so this body is kept as real code
        // and its reference to Hack remains, unlike the body of if (false). It is still skipped at
        // run time.
        System.out.println(Hack.class);
      } catch (Throwable e) {
      }
    }
  }

  /**
   * Each method logs first and then forwards its arguments unchanged. If the delegate throws, the
   * log line for that call has already been written.
   */
  @Override
  public NaviDataSource parseRouteData(RoutePath routePath) {
    // String.format renders a null argument as "null", so logging never throws on null input. Null
    // is passed to the delegate as is.
    HawiiLog.logVerbose(String.format("PassengerControllerV3: parseRouteData (%s)", routePath));
    return delegate.parseRouteData(routePath);
  }

  @Override
  public long getCurrentRouteId() {
    HawiiLog.logVerbose("PassengerControllerV3: getCurrentRouteId ()");
    return delegate.getCurrentRouteId();
  }

  @Override
  public void zoomToLeftRoute(List<LatLng> routePointList) {
    // The message text is built before logVerbose is called, whatever that method then does with
    // it. For a route list this formats every LatLng on every call, so long routes give long
    // strings.
    HawiiLog.logVerbose(String.format("PassengerControllerV3: zoomToLeftRoute (%s)", routePointList));
    delegate.zoomToLeftRoute(routePointList);
  }

  @Override
  public void zoomToLeftRoute(List<LatLng> routePointList, List<RoutePoint> routePoints) {
    // The two overloads log different argument lists, "(%s)" and "(%s,%s)", which tells them apart
    // in the log.
    HawiiLog.logVerbose(String.format("PassengerControllerV3: zoomToLeftRoute (%s,%s)", routePointList, routePoints));
    delegate.zoomToLeftRoute(routePointList, routePoints);
  }

  @Override
  public void clearRoute() {
    HawiiLog.logVerbose("PassengerControllerV3: clearRoute ()");
    delegate.clearRoute();
  }

  @Override
  public void replaceCarMarkerBitmap(BitmapDescriptor bitmap) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: replaceCarMarkerBitmap (%s)", bitmap));
    delegate.replaceCarMarkerBitmap(bitmap);
  }

  @Override
  public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setCarMarkerBitmap (%s)", bitmap));
    delegate.setCarMarkerBitmap(bitmap);
  }

  @Override
  public void restoreCarMarkerBitmap() {
    HawiiLog.logVerbose("PassengerControllerV3: restoreCarMarkerBitmap ()");
    delegate.restoreCarMarkerBitmap();
  }

  @Override
  public int getNaviBarHight() {
    HawiiLog.logVerbose("PassengerControllerV3: getNaviBarHight ()");
    return delegate.getNaviBarHight();
  }

  @Override
  public void changeNaviDestinationId() {
    HawiiLog.logVerbose("PassengerControllerV3: changeNaviDestinationId ()");
    delegate.changeNaviDestinationId();
  }

  @Override
  public void arriveDestination() {
    HawiiLog.logVerbose("PassengerControllerV3: arriveDestination ()");
    delegate.arriveDestination();
  }

  @Override
  public void setRouteAttachCallback(RouteCallback routeCallback) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setRouteAttachCallback (%s)", routeCallback));
    delegate.setRouteAttachCallback(routeCallback);
  }

  @Override
  public boolean isNavigation() {
    HawiiLog.logVerbose("PassengerControllerV3: isNavigation ()");
    return delegate.isNavigation();
  }

  @Override
  public void startNavi() {
    HawiiLog.logVerbose("PassengerControllerV3: startNavi ()");
    delegate.startNavi();
  }

  @Override
  public void setNaviBarHigh(int width, int height) {
    // Primitives are boxed for %s. For example, setNaviBarHigh(1080, 200) logs
    // "PassengerControllerV3: setNaviBarHigh (1080,200)".
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setNaviBarHigh (%s,%s)", width, height));
    delegate.setNaviBarHigh(width, height);
  }

  @Override
  public void setNavigationLineMargin(int left, int top, int right, int bottom) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setNavigationLineMargin (%s,%s,%s,%s)", left, top, right, bottom));
    // Arguments are logged in parameter order. For example, setNavigationLineMargin(10, 20, 10, 0)
    // logs "(10,20,10,0)".
    delegate.setNavigationLineMargin(left, top, right, bottom);
  }

  @Override
  public Marker getCarMarker() {
    HawiiLog.logVerbose("PassengerControllerV3: getCarMarker ()");
    return delegate.getCarMarker();
  }

  @Override
  public LatLng getCarPosition() {
    HawiiLog.logVerbose("PassengerControllerV3: getCarPosition ()");
    return delegate.getCarPosition();
  }

  @Override
  public void showDefaultPosition(DidiMap pMap, LatLng pLatLng, float bearing) {
    // A float is printed through its toString, so a bearing of 90f appears as "90.0".
    HawiiLog.logVerbose(String.format("PassengerControllerV3: showDefaultPosition (%s,%s,%s)", pMap, pLatLng, bearing));
    delegate.showDefaultPosition(pMap, pLatLng, bearing);
  }

  @Override
  public void addToMap(DidiMap pMap, boolean bShowCar) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: addToMap (%s,%s)", pMap, bShowCar));
    delegate.addToMap(pMap, bShowCar);
  }

  @Override
  public void stopSimulateNavi() {
    HawiiLog.logVerbose("PassengerControllerV3: stopSimulateNavi ()");
    delegate.stopSimulateNavi();
  }

  @Override
  public void setTrafficData(RouteResponse pTrafficData) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setTrafficData (%s)", pTrafficData));
    delegate.setTrafficData(pTrafficData);
  }

  @Override
  public boolean isNavigationLineNull() {
    HawiiLog.logVerbose("PassengerControllerV3: isNavigationLineNull ()");
    return delegate.isNavigationLineNull();
  }

  @Override
  public void setCarAnimateDuration(int duration) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setCarAnimateDuration (%s)", duration));
    delegate.setCarAnimateDuration(duration);
  }

  @Override
  public void createOverlay() {
    HawiiLog.logVerbose("PassengerControllerV3: createOverlay ()");
    delegate.createOverlay();
  }

  @Override
  public void simulateNavi() {
    HawiiLog.logVerbose("PassengerControllerV3: simulateNavi ()");
    delegate.simulateNavi();
  }

  @Override
  public void stopNavi() {
    HawiiLog.logVerbose("PassengerControllerV3: stopNavi ()");
    delegate.stopNavi();
  }

  @Override
  public void removeFromMap() {
    HawiiLog.logVerbose("PassengerControllerV3: removeFromMap ()");
    delegate.removeFromMap();
  }

  @Override
  public boolean isBubbleOutScreen() {
    HawiiLog.logVerbose("PassengerControllerV3: isBubbleOutScreen ()");
    return delegate.isBubbleOutScreen();
  }

  @Override
  public boolean hasOverlay() {
    HawiiLog.logVerbose("PassengerControllerV3: hasOverlay ()");
    return delegate.hasOverlay();
  }

  @Override
  public void setMapView(MapView map) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setMapView (%s)", map));
    delegate.setMapView(map);
  }

  @Override
  public void setCompassMode(boolean compassMode) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setCompassMode (%s)", compassMode));
    delegate.setCompassMode(compassMode);
  }

  @Override
  public float getDeltaZoomLevelCurTarget(List<LatLng> pLatLngs) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: getDeltaZoomLevelCurTarget (%s)", pLatLngs));
    // Return values come straight from the delegate and are not logged. Only the arguments show up
    // in the log.
    return delegate.getDeltaZoomLevelCurTarget(pLatLngs);
  }

  @Override
  public float getDeltaZoomLevelCurTarget(List<LatLng> pLatLngs, List<RoutePoint> pRoutePoints) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: getDeltaZoomLevelCurTarget (%s,%s)", pLatLngs, pRoutePoints));
    // This overload is kept separate from the one above so that route points reach the delegate's
    // two-list version instead of being dropped.
    return delegate.getDeltaZoomLevelCurTarget(pLatLngs, pRoutePoints);
  }

  @Override
  public void zoomToNaviRoute() {
    HawiiLog.logVerbose("PassengerControllerV3: zoomToNaviRoute ()");
    delegate.zoomToNaviRoute();
  }

  @Override
  public boolean getCompassMode() {
    HawiiLog.logVerbose("PassengerControllerV3: getCompassMode ()");
    return delegate.getCompassMode();
  }

  @Override
  public void setRoute(NaviDataSource dataSource, boolean scale) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setRoute (%s,%s)", dataSource, scale));
    delegate.setRoute(dataSource, scale);
  }

  @Override
  public void onResume() {
    HawiiLog.logVerbose("PassengerControllerV3: onResume ()");
    delegate.onResume();
  }

  @Override
  public void removeLineFromMap() {
    HawiiLog.logVerbose("PassengerControllerV3: removeLineFromMap ()");
    delegate.removeLineFromMap();
  }

  @Override
  public void setOrder(NaviOrder order) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setOrder (%s)", order));
    delegate.setOrder(order);
  }

  @Override
  public void updateOverlayView(MapView mapView) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: updateOverlayView (%s)", mapView));
    delegate.updateOverlayView(mapView);
  }

  @Override
  public void setShowNaviBar(boolean show) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setShowNaviBar (%s)", show));
    delegate.setShowNaviBar(show);
  }

  @Override
  public void setIsEraseLine(boolean enabled) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setIsEraseLine (%s)", enabled));
    delegate.setIsEraseLine(enabled);
  }

  @Override
  public void setUseDefaultRes(boolean enabled) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setUseDefaultRes (%s)", enabled));
    delegate.setUseDefaultRes(enabled);
  }

  @Override
  public void setMarkerOvelayVisible(boolean visible) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setMarkerOvelayVisible (%s)", visible));
    delegate.setMarkerOvelayVisible(visible);
  }

  @Override
  public void setCarAnimateEnable(boolean enabled) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setCarAnimateEnable (%s)", enabled));
    delegate.setCarAnimateEnable(enabled);
  }

  @Override
  public void setDriverPhoneNumber(String phoneNumber) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setDriverPhoneNumber (%s)", phoneNumber));
    delegate.setDriverPhoneNumber(phoneNumber);
  }

  @Override
  public void set3D(boolean enabled) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: set3D (%s)", enabled));
    delegate.set3D(enabled);
  }

  @Override
  public void moveToCarPosition(List<LatLng> calculateRoutePoints) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: moveToCarPosition (%s)", calculateRoutePoints));
    delegate.moveToCarPosition(calculateRoutePoints);
  }

  @Override
  public boolean isOutScreen(LatLng pLatLng) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: isOutScreen (%s)", pLatLng));
    return delegate.isOutScreen(pLatLng);
  }

  @Override
  public void setNavigationLineWidth(int width) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setNavigationLineWidth (%s)", width));
    delegate.setNavigationLineWidth(width);
  }

  @Override
  public void updateDefaultPosition(LatLng mapCenterPoint, float defZoomLvForFinishNavBubble) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: updateDefaultPosition (%s,%s)", mapCenterPoint, defZoomLvForFinishNavBubble));
    delegate.updateDefaultPosition(mapCenterPoint, defZoomLvForFinishNavBubble);
  }

  @Override
  public void onLocationChanged(GpsPoint gpsPoint, int geoType, String provider) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: onLocationChanged (%s,%s,%s)", gpsPoint, geoType, provider));
    // Location updates can arrive often, and each one builds a formatted string here before it is
    // forwarded.
    delegate.onLocationChanged(gpsPoint, geoType, provider);
  }

  @Override
  public void onStatusUpdate(String provider, int status, String extras) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: onStatusUpdate (%s,%s,%s)", provider, status, extras));
    delegate.onStatusUpdate(provider, status, extras);
  }

}
