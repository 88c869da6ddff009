/*
 * Declares a second navigation map contract, also extending NavigationListener, that overlaps
 * NavMapController on camera, route drawing and lifecycle calls. It adds sizing, status, follow
 * mode, custom style, visibility, route callbacks and route lookup by RoutePath. As an interface
 * it holds no state; behavior and call order rest with the implementation.
 */
package com.didi.map.route;

import com.didi.map.outer.map.MapEventListener;
import com.didi.map.outer.map.MapHandle;
import com.didi.map.outer.model.CameraState;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.RouteLineOption;
import com.didi.navi.factory.NavigationListener;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.api.RouteCallback;
import com.didi.navi.api.TtsListener;
import com.didi.navi.order.RouteResponse;

import java.util.List;

public interface NavMapHandler extends NavigationListener {

    void start();

    void stop();

    /**
     * The second argument is a plain float, the same signature NavMapController declares for
     * animateTo.
     */
    void animateTo(LatLng position, float zoom);

    /**
     * moveCamera and setLocationEnabled are the only methods here that take a MapHandle argument.
     */
    void moveCamera(MapHandle map, LatLng position, float zoom);

    void setPadding(int left, int top, int right, int bottom);

    void setMapListener(MapEventListener listener);

    void removeMapListener(MapEventListener listener);

    void setSize(int width, int height);

    void setStatus(int status);

    void setLocationEnabled(MapHandle map, boolean enabled);

    void pause();

    void resume();

    void refresh();

    void lockCamera();

    void unlockCamera();

    void showOverview();

    void hideOverview();

    void setFollowMode(boolean followMode);

    void cancel();

    CameraState getCameraPosition();

    boolean isNavigating();

    boolean isReady();

    boolean isLoaded();

    boolean isMoving();

    boolean isNightMode();

    boolean containsPoint(LatLng point);

    float calcRouteDistance(List<LatLng> points, List<RouteLineOption> options);

    float measureRoute(List<LatLng> points);

    void setCompassEnabled(boolean enabled);

    void setRotateEnabled(boolean enabled);

    void setScaleEnabled(boolean enabled);

    void setRouteWidth(int width);

    void setCustomStyle(String style);

    void setAutoZoom(boolean enabled);

    void addMarker(Marker marker);

    void removeMarker(Marker marker);

    void drawRoute(List<LatLng> list);

    void drawRouteWithPoints(List<LatLng> list, List<RouteLineOption> options);

    void selectRoute(NaviDataSource counters, boolean flag);

    void setVisible(boolean flag);

    void setRoutePoints(List<LatLng> points);

    void setNightMode(boolean nightMode);

    LatLng getCenter();

    long getTimestamp();

    int getMapLevel();

    /**
     * start and stop sit beside onStart, onStop and onDestroy; implementers must provide all five,
     * and the interface itself ties no order to them.
     */
    void onStart();

    void onStop();

    void onDestroy();

    /**
     * Takes a RoutePath, whose fields are all public and may be null, and returns a
     * NaviDataSource.
     */
    NaviDataSource findRoute(RoutePath path);

    void setRouteListener(TtsListener listener);

    void addNaviListener(RouteResponse routeResponse);

    void addRouteCallback(RouteCallback callback);
}
