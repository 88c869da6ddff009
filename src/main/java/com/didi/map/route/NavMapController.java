/*
 * Declares the contract for a navigation map view: camera control, route drawing and selection,
 * markers and overlays, display toggles, lifecycle calls and listener registration, on top of the
 * NavigationListener callbacks it inherits. It holds no state or logic itself; each behavior, and
 * any call order it needs, comes from the implementing class.
 */
package com.didi.map.route;

import com.didi.map.outer.map.MapEventListener;
import com.didi.map.outer.map.MapHandle;
import com.didi.map.outer.model.CameraState;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.RouteLineOption;
import com.didi.map.route.callback.MapOverlayController;
import com.didi.map.route.callback.RouteEventListener;
import com.didi.map.route.callback.RouteLoadListener;
import com.didi.map.route.callback.RouteUpdateListener;
import com.didi.navi.factory.NavigationListener;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.api.model.NaviEventListener;
import com.didi.navi.api.model.NaviSettings;
import com.didi.navi.api.TtsListener;
import com.didi.navi.order.OrderCallback;
import com.didi.navi.order.RouteResponse;

import java.util.List;

/**
 * Implementers must also provide every NavigationListener method, since this interface extends it.
 */
public interface NavMapController extends NavigationListener {
    boolean isIndexValid(int index);

    boolean isNightMode();

    boolean isTrafficEnabled();

    void resetView();

    /**
     * Single-method interface, so a lambda can be passed to addRouteSelectCallback.
     */
    interface RouteSelectCallback {
        void onRouteSelected(boolean selected, NaviDataSource route);
    }

    /**
     * Single-method interface, usable as a lambda for drawRouteWithCallback.
     */
    interface ZoomCallback {
        void onZoomChanged(float zoom);
    }

    void addRouteSelectCallback(RouteSelectCallback callback);

    void addOrderCallback(OrderCallback callback);

    void addRouteEventListener(RouteEventListener listener);

    void setRouteColor(int color);

    void setRouteResponse(RouteResponse response);

    void addNaviObserver(RouteUpdateListener listener);

    void setRouteWidth(int width);

    void addNaviListener(RouteLoadListener listener);

    void selectRouteIndex(int index);

    void setNightMode(boolean nightMode);

    void setRouteOptions(TtsListener options);

    void setNaviSettings(NaviSettings settings);

    void setNaviEventListener(NaviEventListener listener);

    void pause();

    void refresh();

    void recenter();

    void showOverview();

    void showRoute(GpsPoint point);

    long getTimestamp();

    long getElapsed();

    void resume();

    void setRotateEnabled(boolean enable);

    void unlockCamera();

    void lockCamera();

    int getMapLevel();

    LatLng getCenter();

    NaviDataSource getSelectedRoute();

    void hideOverview();

    void cancel();

    void stop();

    int getZoomLevel();

    /**
     * Only this and setLocationEnabled take a MapHandle argument; every other method here acts
     * without one.
     */
    void moveCamera(MapHandle map, LatLng latLng, float level);

    void setLocationEnabled(MapHandle map, boolean enabled);

    CameraState getCameraPosition();

    void setInteractive(boolean interactive);

    void animateTo(LatLng position, float durationMs);

    void setZoom(float zoom);

    void setMapType(int mapType);

    void setDraggable(boolean draggable);

    void setGestureEnabled(boolean rotate, boolean tilt);

    void setOnMapListener(MapEventListener listener);

    void removeMapListener(MapEventListener listener);

    /**
     * Four draw variants share the List<LatLng> route argument; this one also takes line options,
     * an int width and a ZoomCallback.
     */
    void drawRouteWithCallback(List<LatLng> route, List<RouteLineOption> markers, int width, ZoomCallback callback);

    void drawRoute(List<LatLng> route);

    void drawRouteWithPoints(List<LatLng> route, List<RouteLineOption> markers);

    void drawRouteWithColor(List<LatLng> route, List<RouteLineOption> markers, int color);

    void setRoutePoints(List<LatLng> points);

    void updateRoutePoints(List<LatLng> points);

    void setDefaultGpsMarkerEnable(boolean enable);

    void addMarker(Marker marker);

    void removeMarker(Marker marker);

    /**
     * measureRoute, calcRouteDistance and calcRouteCost return float results that the
     * implementation computes from the given point lists.
     */
    float measureRoute(List<LatLng> points);

    void setRouteData(byte[] data);

    void setCenter(LatLng center);

    void setCompassEnabled(boolean enabled);

    void setScaleEnabled(boolean enabled);

    void setZoomByOneFingerEnabled(boolean enabled);

    void setLabel(String label);

    boolean containsPoint(LatLng point);

    float calcRouteDistance(List<LatLng> arrPoints, List<RouteLineOption> options);

    float calcRouteCost(List<LatLng> routePoints, List<RouteLineOption> options, int color);

    boolean isRouteVisible();

    int getRouteIndex(int routeId);

    void setRouteSegments(List<LatLng> centerlines);

    int getSegmentCount(int segmentIndex);

    void setAutoZoom(boolean enabled);

    void setAutoCenter(boolean enabled);

    void setAutoFollow(boolean enabled);

    /**
     * Deprecated, so callers get compiler warnings, yet implementers must still provide it because
     * it stays in the contract.
     */
    @Deprecated
    void setRouteEnabled(boolean enabled);

    void setRouteVisible(boolean visible);

    void setFlat(boolean flat);

    void setShowTraffic(boolean showTraffic);

    /**
     * start, pause, resume, stop and cancel take no arguments and return nothing, so callers learn
     * their outcome from the is* queries or registered listeners rather than a return value.
     */
    void start();

    void selectRoute(NaviDataSource route, boolean selected);

    /**
     * setCenterOffset takes x and y as ints and setPadding four int edges; their units are set by
     * the implementation.
     */
    void setCenterOffset(int x, int y);

    void setPadding(int left, int top, int right, int bottom);

    void setStyle(String style);

    String getStyleName();

    void clearOverlays();

    long getDistance();

    void setOverlayController(MapOverlayController controller);

    /**
     * These six boolean queries, isReady through isOverviewShown, let callers check state before
     * issuing calls.
     */
    boolean isReady();

    boolean isLoaded();

    boolean isNavigating();

    boolean isMoving();

    boolean isCameraLocked();

    boolean isOverviewShown();

    /**
     * Takes no arguments, like MapOverlayController.commit; its effect is defined by the
     * implementation.
     */
    void commit();
}
