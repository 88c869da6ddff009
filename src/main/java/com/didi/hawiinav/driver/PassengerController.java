/*
 * Wraps a PassengerController2 so that each NavMapHandler call is first written to the verbose log
 * and then passed on unchanged. The constructor initialises SDKSystem with the caller's Context
 * before it builds the delegate, and every later call goes to that one delegate. Each method logs
 * a tag, its own name and its arguments formatted with %s, then forwards the same arguments.
 * Methods that return a value hand back whatever the delegate returns. This class keeps no state
 * besides the delegate and imposes no order of calls itself.
 */
package com.didi.hawiinav.driver;

import android.content.Context;

import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawiinav.SDKSystem;
import com.didi.hawiinav.core.HawiiLog;
import com.didi.hotpatch.Hack;
import com.didi.map.outer.map.MapEventListener;
import com.didi.map.outer.map.MapHandle;
import com.didi.map.outer.model.CameraState;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.RouteLineOption;
import com.didi.map.route.NavMapHandler;
import com.didi.map.route.RoutePath;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.api.RouteCallback;
import com.didi.navi.api.TtsListener;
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
   * Set once in the constructor and never replaced, so every forwarded call reaches the same
   * PassengerController2 instance. It comes from new, so it is never null after construction.
   */
  private final PassengerController2 delegate;

  /**
   * The Context is used twice, first to initialise SDKSystem and then to build the delegate. A
   * null context is passed straight through to both, so the result depends on those callees.
   */
  public PassengerController(Context context) {
    // SDKSystem.init runs before the delegate is created, so it has already finished when the
    // delegate's constructor runs. Moving this line below the next would reverse that order.
    SDKSystem.init(context);
    delegate = new PassengerController2(context);

    // Logged after the delegate exists, so this line appears only if SDKSystem.init and the
    // delegate's constructor both returned without throwing. The tag reads PassengerControllerV3
    // rather than the class name, so search the log for that tag.
    HawiiLog.logVerbose(String.format("PassengerControllerV3: PassengerControllerV3 (%s)", context));
    // never runs; only keeps a reference to Hack
    if (Boolean.FALSE) {
      // Boolean.FALSE unboxes to false, so neither the print nor the empty catch is ever reached
      // at run time.
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public void start() {
    // The log line is written before the delegate runs, so it records the attempt even if the
    // delegate throws. The exception then propagates unchanged.
    HawiiLog.logVerbose("PassengerControllerV3: start ()");
    delegate.start();
  }

  @Override
  public void stop() {
    HawiiLog.logVerbose("PassengerControllerV3: stop ()");
    delegate.stop();
  }

  @Override
  public void animateTo(LatLng position, float zoom) {
    // String.format boxes the float zoom, so 15.5f logs as 15.5. The whole message string is
    // always built here, before logVerbose receives it.
    HawiiLog.logVerbose(String.format("PassengerControllerV3: animateTo (%s,%s)", position, zoom));
    delegate.animateTo(position, zoom);
  }

  @Override
  public void moveCamera(MapHandle map, LatLng position, float zoom) {
    // The MapHandle is logged through its toString and passed on as is. This wrapper does not
    // check it against any map held elsewhere.
    HawiiLog.logVerbose(String.format("PassengerControllerV3: moveCamera (%s,%s,%s)", map, position, zoom));
    delegate.moveCamera(map, position, zoom);
  }

  @Override
  public void setPadding(int left, int top, int right, int bottom) {
    // The four ints are logged in the same order they are forwarded. For example, setPadding(0,
    // 100, 0, 200) logs (0,100,0,200).
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setPadding (%s,%s,%s,%s)", left, top, right, bottom));
    delegate.setPadding(left, top, right, bottom);
  }

  @Override
  public void setMapListener(MapEventListener listener) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setMapListener (%s)", listener));
    delegate.setMapListener(listener);
  }

  @Override
  public void removeMapListener(MapEventListener listener) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: removeMapListener (%s)", listener));
    delegate.removeMapListener(listener);
  }

  @Override
  public void setSize(int width, int height) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setSize (%s,%s)", width, height));
    delegate.setSize(width, height);
  }

  @Override
  public void setStatus(int status) {
    // The status code is forwarded without any range check here.
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setStatus (%s)", status));
    delegate.setStatus(status);
  }

  @Override
  public void setLocationEnabled(MapHandle map, boolean enabled) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setLocationEnabled (%s,%s)", map, enabled));
    delegate.setLocationEnabled(map, enabled);
  }

  @Override
  public void pause() {
    HawiiLog.logVerbose("PassengerControllerV3: pause ()");
    delegate.pause();
  }

  @Override
  public void resume() {
    HawiiLog.logVerbose("PassengerControllerV3: resume ()");
    delegate.resume();
  }

  @Override
  public void refresh() {
    HawiiLog.logVerbose("PassengerControllerV3: refresh ()");
    delegate.refresh();
  }

  @Override
  public void lockCamera() {
    HawiiLog.logVerbose("PassengerControllerV3: lockCamera ()");
    delegate.lockCamera();
  }

  @Override
  public void unlockCamera() {
    HawiiLog.logVerbose("PassengerControllerV3: unlockCamera ()");
    delegate.unlockCamera();
  }

  @Override
  public void showOverview() {
    HawiiLog.logVerbose("PassengerControllerV3: showOverview ()");
    delegate.showOverview();
  }

  @Override
  public void hideOverview() {
    HawiiLog.logVerbose("PassengerControllerV3: hideOverview ()");
    delegate.hideOverview();
  }

  @Override
  public void setFollowMode(boolean followMode) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setFollowMode (%s)", followMode));
    delegate.setFollowMode(followMode);
  }

  @Override
  public void cancel() {
    HawiiLog.logVerbose("PassengerControllerV3: cancel ()");
    delegate.cancel();
  }

  @Override
  public CameraState getCameraPosition() {
    // Only the call is logged, not the returned value, so the log shows what was asked but not the
    // answer. Nothing is cached, so each call reaches the delegate again, and a null result is
    // returned as is.
    HawiiLog.logVerbose("PassengerControllerV3: getCameraPosition ()");
    return delegate.getCameraPosition();
  }

  @Override
  public boolean isNavigating() {
    HawiiLog.logVerbose("PassengerControllerV3: isNavigating ()");
    return delegate.isNavigating();
  }

  @Override
  public boolean isReady() {
    HawiiLog.logVerbose("PassengerControllerV3: isReady ()");
    return delegate.isReady();
  }

  @Override
  public boolean isLoaded() {
    HawiiLog.logVerbose("PassengerControllerV3: isLoaded ()");
    return delegate.isLoaded();
  }

  @Override
  public boolean isMoving() {
    HawiiLog.logVerbose("PassengerControllerV3: isMoving ()");
    return delegate.isMoving();
  }

  @Override
  public boolean isNightMode() {
    HawiiLog.logVerbose("PassengerControllerV3: isNightMode ()");
    return delegate.isNightMode();
  }

  @Override
  public boolean containsPoint(LatLng point) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: containsPoint (%s)", point));
    return delegate.containsPoint(point);
  }

  @Override
  public float calcRouteDistance(List<LatLng> points, List<RouteLineOption> options) {
    // Both lists are formatted with List.toString, which writes out every element. A route of
    // thousands of points therefore produces one very long log line on each call.
    HawiiLog.logVerbose(String.format("PassengerControllerV3: calcRouteDistance (%s,%s)", points, options));
    return delegate.calcRouteDistance(points, options);
  }

  @Override
  public float measureRoute(List<LatLng> points) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: measureRoute (%s)", points));
    // Returns the delegate's float as is, with no unit conversion or rounding here.
    return delegate.measureRoute(points);
  }

  @Override
  public void setCompassEnabled(boolean enabled) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setCompassEnabled (%s)", enabled));
    delegate.setCompassEnabled(enabled);
  }

  @Override
  public void setRotateEnabled(boolean enabled) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setRotateEnabled (%s)", enabled));
    delegate.setRotateEnabled(enabled);
  }

  @Override
  public void setScaleEnabled(boolean enabled) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setScaleEnabled (%s)", enabled));
    delegate.setScaleEnabled(enabled);
  }

  @Override
  public void setRouteWidth(int width) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setRouteWidth (%s)", width));
    delegate.setRouteWidth(width);
  }

  @Override
  public void setCustomStyle(String style) {
    // A null style logs as the text null and is still forwarded, because String.format prints null
    // for a %s argument.
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setCustomStyle (%s)", style));
    delegate.setCustomStyle(style);
  }

  @Override
  public void setAutoZoom(boolean enabled) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setAutoZoom (%s)", enabled));
    delegate.setAutoZoom(enabled);
  }

  @Override
  public void addMarker(Marker marker) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: addMarker (%s)", marker));
    delegate.addMarker(marker);
  }

  @Override
  public void removeMarker(Marker marker) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: removeMarker (%s)", marker));
    delegate.removeMarker(marker);
  }

  @Override
  public void drawRoute(List<LatLng> list) {
    // Every LatLng in the list is written into the log message, so the message grows with the
    // length of the route.
    HawiiLog.logVerbose(String.format("PassengerControllerV3: drawRoute (%s)", list));
    delegate.drawRoute(list);
  }

  @Override
  public void drawRouteWithPoints(List<LatLng> list, List<RouteLineOption> options) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: drawRouteWithPoints (%s,%s)", list, options));
    // Points and options are passed on as two separate lists. No check is made here that their
    // sizes match.
    delegate.drawRouteWithPoints(list, options);
  }

  @Override
  public void selectRoute(NaviDataSource counters, boolean flag) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: selectRoute (%s,%s)", counters, flag));
    // Both arguments are forwarded in the same order. The boolean is logged as true or false.
    delegate.selectRoute(counters, flag);
  }

  @Override
  public void setVisible(boolean flag) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setVisible (%s)", flag));
    delegate.setVisible(flag);
  }

  @Override
  public void setRoutePoints(List<LatLng> points) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setRoutePoints (%s)", points));
    delegate.setRoutePoints(points);
  }

  @Override
  public void setNightMode(boolean nightMode) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setNightMode (%s)", nightMode));
    delegate.setNightMode(nightMode);
  }

  @Override
  public LatLng getCenter() {
    HawiiLog.logVerbose("PassengerControllerV3: getCenter ()");
    // getCenter, getTimestamp and getMapLevel each query the delegate afresh, and none of their
    // results is logged.
    return delegate.getCenter();
  }

  @Override
  public long getTimestamp() {
    HawiiLog.logVerbose("PassengerControllerV3: getTimestamp ()");
    return delegate.getTimestamp();
  }

  @Override
  public int getMapLevel() {
    HawiiLog.logVerbose("PassengerControllerV3: getMapLevel ()");
    return delegate.getMapLevel();
  }

  @Override
  public void onStart() {
    HawiiLog.logVerbose("PassengerControllerV3: onStart ()");
    delegate.onStart();
  }

  @Override
  public void onStop() {
    HawiiLog.logVerbose("PassengerControllerV3: onStop ()");
    delegate.onStop();
  }

  @Override
  public void onDestroy() {
    HawiiLog.logVerbose("PassengerControllerV3: onDestroy ()");
    // After onDestroy the delegate field still refers to the same object, because nothing here
    // clears it, so later calls still reach it.
    delegate.onDestroy();
  }

  @Override
  public NaviDataSource findRoute(RoutePath path) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: findRoute (%s)", path));
    // The NaviDataSource the delegate returns is handed back unchanged, including null.
    return delegate.findRoute(path);
  }

  @Override
  public void setRouteListener(TtsListener listener) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: setRouteListener (%s)", listener));
    // Takes a TtsListener and registers it on the delegate exactly as received.
    delegate.setRouteListener(listener);
  }

  @Override
  public void addNaviListener(RouteResponse routeResponse) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: addNaviListener (%s)", routeResponse));
    // No duplicate check is made here, so adding the same RouteResponse twice calls the delegate
    // twice.
    delegate.addNaviListener(routeResponse);
  }

  @Override
  public void addRouteCallback(RouteCallback callback) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: addRouteCallback (%s)", callback));
    // Passing the same callback twice forwards it twice, because this wrapper keeps no record of
    // earlier registrations.
    delegate.addRouteCallback(callback);
  }

  @Override
  public void onLocationChanged(GpsPoint gpsPoint, int geoType, String provider) {
    // Each location update builds and writes a formatted log line with the point, geoType and
    // provider before the delegate sees it. The logging cost therefore grows with the update rate.
    HawiiLog.logVerbose(String.format("PassengerControllerV3: onLocationChanged (%s,%s,%s)", gpsPoint, geoType, provider));
    delegate.onLocationChanged(gpsPoint, geoType, provider);
  }

  @Override
  public void onStatusUpdate(String provider, int status, String extras) {
    HawiiLog.logVerbose(String.format("PassengerControllerV3: onStatusUpdate (%s,%s,%s)", provider, status, extras));
    // All three values are forwarded in the order received. A null provider or extras is logged as
    // null.
    delegate.onStatusUpdate(provider, status, extras);
  }

}
