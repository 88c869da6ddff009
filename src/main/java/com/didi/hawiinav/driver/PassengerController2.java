/*
 * Wraps a NaviManager and an optional NaviOverlay behind the NavMapHandler interface. The
 * constructor creates the manager and registers an inner NaviViewCallback with it. The overlay
 * exists only from lockCamera until destroyOverlay, and most methods forward to it, doing nothing
 * or returning a default while it is null. Drags on the map's SurfaceView and compass clicks turn
 * overlay recentering off and post a task that turns it back on after recenterDelayMs. Padding set
 * while no overlay exists is stored and applied when lockCamera creates one.
 */
package com.didi.hawiinav.driver;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.didi.hawiinav.common.NaviEventTracker;
import com.didi.hawiinav.common.NaviToggles;
import com.didi.hawiinav.outer.navigation.NavRoute;
import com.didi.hawiinav.outer.navigation.NaviManager;
import com.didi.hawiinav.outer.navigation.NaviOverlay;
import com.didi.map.outer.map.MapEventListener;
import com.didi.map.outer.map.MapHandle;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.CameraState;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteLineOption;
import com.didi.map.outer.model.Marker;
import com.didi.map.route.NavMapHandler;
import com.didi.map.route.RoutePath;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.MapMarker;
import com.didi.navi.api.NavCounters;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.api.model.NaviSettings;
import com.didi.navi.api.NaviViewCallback;
import com.didi.navi.api.PlanarPoint;
import com.didi.navi.api.RouteCallback;
import com.didi.navi.api.RouteSegment;
import com.didi.navi.api.TrafficEvent;
import com.didi.navi.api.TtsListener;
import com.didi.navi.order.RouteResponse;
import com.didi.navi.core.model.NaviPoint;

import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.OrderRouteApi;

public class PassengerController2 implements NavMapHandler {

    /**
     * Assigned only in the constructor, so the null checks on it further down never find null.
     */
    private NaviManager naviManager = null;

    /**
     * Non-null from lockCamera until destroyOverlay; isMoving reports exactly whether this is set,
     * and reset releases it without clearing the reference.
     */
    private NaviOverlay naviOverlay = null;

    /**
     * Map whose first SurfaceView child holds touchListener and whose MapHandle holds
     * compassListener; replaced only through attachMapView.
     */
    private MapView mapView = null;

    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN; a drag takes effect on the third move,
     * the first value above 2.
     */
    private int touchCount = 0;

    /**
     * Records whether the overlay was rendering when the user last took over the camera;
     * recenterTask restores recentering only when this is true.
     */
    private boolean recenterPending = false;

    /**
     * Bound to the looper of the thread that constructs the controller, so recenterTask runs on
     * that thread.
     */
    private Handler handler = new Handler();

    /**
     * 恢复预览延迟时间
     */
    private int recenterDelayMs = 5000;

    /**
     * Horizontal screen-center proportion restored when navigation finishes; the vertical value is
     * passed as a literal 0.5.
     */
    final float centerProportion = 0.5f;

    /**
     * Single slot filled by addRouteCallback; each call replaces the previous callback.
     */
    private RouteCallback routeCallback;

    /**
     * Set by pause and onDestroy, cleared by resume and onNaviFinished; isReady returns it
     * unchanged.
     */
    private boolean paused = false;

    /**
     * Only onFeed, onNaviFinished, onTrafficData and onSegmentEvent have bodies; every other event
     * is ignored.
     */
    private NaviViewCallback naviEventListener = new NaviViewCallback() {

        @Override
        public int onFeed(NaviPoint feed) {
            return 0;
        }

        @Override
        public void onNaviFinished() {
            MapHandle map = currentMap();

            // The center proportion is left alone when NaviSettings.naviMode is 2 or no map is
            // attached.
            if (map != null && NaviSettings.naviMode != 2) {
                map.setMapScreenCenterProportion(centerProportion, 0.5F); // 设置地图中心点proportion为屏幕中心点
            }

            // The flag is cleared before onStop stops the manager, then the overview is hidden if
            // an overlay still exists.
            paused = false;

            onStop();
            hideOverview();
        }

        @Override
        public void onTimeChanged(int speed) {
        }

        @Override
        public void onLocationChanged(LatLng point) {
        }

        @Override
        public void onTrafficData(RouteResponse response) {
            // A missing response or missing route bytes leaves the map's traffic events unchanged.
            if (response == null || response.routeData == null) {
                return;
            }
            try {
                // The raw bytes are parsed as a protobuf DriverOrderRouteRes; only a non-empty
                // event field is copied out as bytes and passed to setTrafficEvents.
                OrderRouteApi.DriverOrderRouteRes routeRes = OrderRouteApi.DriverOrderRouteRes.parseFrom(response.routeData);
                if (routeRes != null && routeRes.getEvent() != null && routeRes.getEvent().size() > 0) {
                    setTrafficEvents(routeRes.getEvent().toByteArray());
                }
            } catch (Exception e) {
                // Parse failures are only printed, so the traffic layer keeps its previous data.
                e.printStackTrace();
            }
        }

        @Override
        public void onTrafficEvent(TrafficEvent event) {
        }

        @Override
        public void onCameraChanged(PlanarPoint point) {
        }

        @Override
        public void onMessage(String text) {
        }

        @Override
        public void onEventWithCode(String distance, int restDistance) {
        }

        @Override
        public void onTimeUpdate(String distance, int restDistance, long[] time) {
        }

        @Override
        public void onIconEvent(String laneInfo, Drawable bmp) {
        }

        @Override
        public void onSegmentEvent(String name, RouteSegment route, NavCounters counters) {
            // Segments are dropped when no callback has been registered.
            if (routeCallback != null) {
                routeCallback.onResult(route);
            }
        }

        @Override
        public void onMarkerEvent(String secondRoadName, MapMarker mapMarker) {
        }

        @Override
        public void onAction(String totalDistance, String totalTime) {
        }

        @Override
        public void onTrafficEvents(String distance, ArrayList<TrafficEvent> lists) {
        }

        @Override
        public void onRouteUpdated(ArrayList<Integer> al, ArrayList<LatLng> lineList) {
        }

        @Override
        public void onVisibilityChanged(boolean isAuto) {
        }

        @Override
        public void onFlagChangedWithCode(boolean isOnRoute, int routeState) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onNotice(String name) {
        }

        @Override
        public void onNoticeWithCode(String name, int min) {
        }

        @Override
        public void onNoticeWithIcon(String laneInfo, Drawable bmp) {
        }

        @Override
        public void onFlagChanged(boolean state) {
        }

        @Override
        public void onReroute() {
        }

        @Override
        public void onWarning(String name) {
        }

        @Override
        public void onWarningWithCode(String name, int min) {
        }

        @Override
        public void onScreenChanged(boolean state) {
        }

        @Override
        public void onRoutePlanned() {
        }

        @Override
        public void onDayNightChanged(boolean state) {
        }

        @Override
        public void onRouteChanged() {
        }

        @Override
        public void onNaviCanceled() {
        }

        @Override
        public void onTrafficUpdated() {
        }

        @Override
        public void onLightChanged() {
        }

        @Override
        public void onArriveDestination() {
        }

        @Override
        public void onNaviPaused() {
        }

        @Override
        public void onNaviResumed() {
        }

        @Override
        public void onCarMoved() {
        }

        @Override
        public void onLaneChanged() {
        }

        @Override
        public void onRoadChanged() {
        }

        @Override
        public void onCameraUpdated() {
        }
    };

    /**
     * No overlay exists yet, so overlay-backed calls are no-ops until lockCamera runs.
     */
    public PassengerController2(Context context) {
        naviManager = new NaviManager(context);
        naviManager.setNaviCallback(naviEventListener);
    }

    public void setOverlayRecentering(boolean recentering) {
        if (naviOverlay != null) {
            naviOverlay.setRecentering(recentering);
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent me) {
            // ACTION_DOWN restarts the count; for example down, then moves give 1, 2, 3, and only
            // the third passes the check below.
            if (me.getAction() == MotionEvent.ACTION_DOWN) {
                touchCount = 0;
            } else if (me.getAction() == MotionEvent.ACTION_MOVE) {
                touchCount++;
            }
            // Each qualifying move snapshots isRendering, turns recentering off and restarts the
            // delay, so recentering returns recenterDelayMs after the last drag event, not the
            // first.
            if (touchCount > 2 && isMoving()) {
                recenterPending = isRendering();

                setOverlayRecentering(false);

                handler.removeCallbacks(recenterTask);
                handler.postDelayed(recenterTask, recenterDelayMs);
            }
            // Returning false leaves the event unconsumed, so the SurfaceView still handles it.
            return false;
        }

    };

    private Runnable recenterTask = new Runnable() {

        @Override
        public void run() {
            // The overlay may be gone by now, in which case nothing happens; otherwise recentering
            // returns only if the overlay was rendering at the last drag or click.
            if (isMoving()) {
                if (recenterPending) {
                    setOverlayRecentering(true);
                }
            }
        }

    };

    private MapHandle.OnCompassClickedListener compassListener = new MapHandle.OnCompassClickedListener() {

        @Override
        public void onCompassClicked() {
            // A compass click has the same effect as a drag: recentering off now, restore
            // scheduled after recenterDelayMs.
            if (isMoving()) {
                recenterPending = isRendering();

                setOverlayRecentering(false);

                handler.removeCallbacks(recenterTask);
                handler.postDelayed(recenterTask, recenterDelayMs);
            }
        }

    };

    /**
     * Clearing the reference after release makes isMoving false and turns the forwarding methods
     * into no-ops.
     */
    private void destroyOverlay() {
        if (naviOverlay != null) {
            naviOverlay.release();
            naviOverlay = null;
        }
    }

    /**
     * Returns null when no map view is attached or it has no map yet.
     */
    private MapHandle currentMap() {
        if (mapView != null && mapView.getMap() != null) {
            return mapView.getMap();
        }

        return null;
    }

    public void attachMapView(MapView newMapView) {
        // Releases the overlay and clears the reference, so isMoving reports false afterwards.
        destroyOverlay();

        // 解除旧地图SurfaceView上的触摸监听
        if (mapView != null) {
            // Only the first SurfaceView child of the old map is searched for and unhooked.
            int childCount = mapView.getChildCount();
            View surfaceView = null;
            for (int index = 0; index < childCount; index++) {
                View child = mapView.getChildAt(index);
                if (child instanceof SurfaceView) {
                    surfaceView = child;
                    break;
                }
            }
            if (surfaceView != null) {
                surfaceView.setOnTouchListener(null);
            }
        }

        // Runs before mapView is replaced, so currentMap still returns the old map here.
        MapHandle oldMap = currentMap();
        if (oldMap != null) {
            oldMap.setOnCompassClickedListener(null);
        }

        // destroyOverlay already ran, so isMoving is false and this branch is skipped; mapView is
        // replaced just below either way.
        if (mapView != null && isMoving()) {
            removeMapListener(mapView);
            mapView = null;
        }

        mapView = newMapView;

        // 在新地图SurfaceView上监听拖动，拖动时暂停自动跟随
        if (mapView != null) {
            int childCount = mapView.getChildCount();
            View surfaceView = null;
            for (int index = 0; index < childCount; index++) {
                View child = mapView.getChildAt(index);
                if (child instanceof SurfaceView) {
                    surfaceView = child;
                    break;
                }
            }
            if (surfaceView != null) {
                surfaceView.setOnTouchListener(touchListener);

                // The compass listener is attached only when a SurfaceView was found, so a map
                // without one gets neither listener.
                MapHandle map = currentMap();
                if (map != null) {
                    map.setOnCompassClickedListener(compassListener);
                }
            }
        }
    }

    @Override
    public NaviDataSource findRoute(RoutePath path) {
        NaviDataSource source = null;

        // Delegates to the static NaviManager.findRoute; the NavRoute is returned as a
        // NaviDataSource.
        NavRoute navRoute = NaviManager.findRoute(path);
        source = navRoute;

        return source;
    }

    @Override
    public void onStart() {
        if (naviManager != null) {
            naviManager.start();
        }
    }

    @Override
    public void setStatus(int status) {
        if (naviOverlay != null) {
            naviOverlay.setStatus(status);
        }
    }

    @Override
    public void setSize(int width, int height) {
        if (naviOverlay != null) {
            naviOverlay.setSize(width, height);
        }
    }

    /**
     * Padding stored for the next overlay; hasPendingViewport tells lockCamera whether to apply
     * it.
     */
    private int pendingLeft;
    private int pendingTop;
    private int pendingRight;
    private int pendingBottom;
    private boolean hasPendingViewport = false;

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The stored values are never cleared, so every overlay lockCamera creates later starts
        // with the last padding set while no overlay existed.
        if (naviOverlay != null) {
            naviOverlay.setPadding(left, top, right, bottom);
        } else {
            pendingLeft = left;
            pendingTop = top;
            pendingRight = right;
            pendingBottom = bottom;
            hasPendingViewport = true;
        }
    }

    @Override
    public void moveCamera(MapHandle map, LatLng latLng, float zoom) {
        if (naviOverlay != null) {
            naviOverlay.moveCamera(map, latLng, zoom);
        }
    }

    @Override
    public void setLocationEnabled(MapHandle map, boolean enabled) {
        if (naviOverlay != null) {
            naviOverlay.setLocationEnabled(map, enabled);
        }
    }

    @Override
    public void animateTo(LatLng latLng, float zoom) {
        if (naviOverlay != null) {
            naviOverlay.animateTo(latLng, zoom);
        }
    }

    @Override
    public void addMarker(Marker marker) {
        if (naviOverlay != null) {
            naviOverlay.addMarker(marker);
        }
    }

    @Override
    public void addNaviListener(RouteResponse response) {
        // Only the raw routeData of the response is used; it goes to the manager through
        // feedRouteData.
        feedRouteData(response.routeData);
    }

    @Override
    public void addRouteCallback(RouteCallback callback) {
        routeCallback = callback;
    }

    @Override
    public void setRouteListener(TtsListener listener) {
        naviManager.setRouteListener(listener);
    }

    @Override
    public void selectRoute(NaviDataSource route, boolean focus) {
        // The cast means route must be a NavRoute, such as one returned by findRoute; any other
        // type throws ClassCastException.
        naviManager.selectRoute((NavRoute) route, focus);
    }

    public void setTtsListener(TtsListener listener) {
        naviManager.setTtsListener(listener);
    }

    @Override
    public void setCustomStyle(String url) {
        if (naviManager != null) {
            naviManager.setCustomStyle(url);
        }
    }

    @Override
    public void drawRoute(List<LatLng> line) {
        if (naviOverlay != null) {
            naviOverlay.drawRoute(line);
        }
    }

    @Override
    public void drawRouteWithPoints(List<LatLng> lines, List<RouteLineOption> point) {
        if (naviOverlay != null) {
            // The overlay always receives false for its boolean argument here.
            naviOverlay.drawRouteWithPoints(lines, false, point);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (naviOverlay != null) {
            naviOverlay.setVisible(visible);
        }
    }

    public void setTrafficEvents(byte[] data) {
        // Data reaches the map only when the traffic-event toggle is on and a map is attached;
        // otherwise it is dropped.
        if (NaviToggles.isTrafficEventEnabled()) {
            MapHandle map = currentMap();

            if (map != null) {
                map.setTrafficEventData(data);
            }
        }
    }

    @Override
    public boolean containsPoint(LatLng point) {
        // False whenever no overlay exists.
        boolean result = false;

        if (naviOverlay != null) {
            result = naviOverlay.containsPoint(point);
        }

        return result;
    }

    @Override
    public float calcRouteDistance(List<LatLng> lines, List<RouteLineOption> point) {
        // Returns 0 when no overlay exists.
        float distance = 0;

        if (naviOverlay != null) {
            distance = naviOverlay.calcRouteDistance(lines, point);
        }

        return distance;
    }

    @Override
    public void onStop() {
        // Stops only the manager; the overlay stays, so isMoving keeps its value.
        naviManager.stop();
    }

    @Override
    public void setRouteWidth(int width) {
        // A width of 0 or less is ignored.
        if (naviOverlay != null && width > 0) {
            naviOverlay.setRouteWidth(width);
        }
    }

    @Override
    public void removeMapListener(MapEventListener listener) {
        if (naviOverlay != null) {
            // Detaches the given listener from the overlay; without an overlay nothing is
            // detached.
            naviOverlay.detachMapView(listener);
        }
    }

    @Override
    public void removeMarker(Marker marker) {
        if (naviOverlay != null) {
            naviOverlay.removeMarker(marker);
        }
    }

    @Override
    public void setRoutePoints(List<LatLng> points) {
        if (naviOverlay != null) {
            naviOverlay.setRoutePoints(points);
        }
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        if (naviOverlay != null) {
            naviOverlay.setCompassEnabled(enabled);
        }
    }

    public void feedRouteData(byte[] data) {
        if (naviManager != null) {
            naviManager.feedRouteData(data);
        }
    }

    @Override
    public float measureRoute(List<LatLng> points) {
        // Returns 0 when no overlay exists.
        float distance = 0;

        if (naviOverlay != null) {
            distance = naviOverlay.measureRoute(points);
        }

        return distance;
    }

    @Override
    public void pause() {
        // The overlay is paused only when a manager exists, but paused becomes true in every case.
        if (naviManager != null) {
            naviManager.pause();

            if (naviOverlay != null) {
                naviOverlay.pause();
            }
        }

        paused = true;
    }

    @Override
    public void setScaleEnabled(boolean enabled) {
        if (naviOverlay != null) {
            naviOverlay.setScaleEnabled(enabled);
        }
    }

    @Override
    public void unlockCamera() {
        if (naviManager != null) {
            naviManager.unlockCamera();
        }
    }

    @Override
    public void setFollowMode(boolean mode) {
        if (naviOverlay != null) {
            naviOverlay.setFollowMode(mode);
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the manager but only pauses the overlay, which stays referenced; a missing
        // manager or overlay is reported to NaviEventTracker as a start failure.
        if (naviManager != null) {
            naviManager.destroy();

            if (naviOverlay != null) {
                naviOverlay.pause();
            } else {
                NaviEventTracker.trackNavStartFail("PassengerController:naviOverlay == null");
            }
        } else {
            NaviEventTracker.trackNavStartFail("PassengerController:naviManager == null");
        }

        paused = true;
    }

    @Override
    public void setRotateEnabled(boolean enabled) {
        if (naviOverlay != null) {
            naviOverlay.setRotateEnabled(enabled);
        }
    }

    @Override
    public void resume() {
        // The overlay resumes only when a manager exists, but paused becomes false in every case.
        if (naviManager != null) {
            naviManager.resume();

            if (naviOverlay != null) {
                naviOverlay.resume();
            }
        }

        paused = false;
    }

    @Override
    public void setAutoZoom(boolean enabled) {
        if (naviOverlay != null) {
            naviOverlay.setAutoZoom(enabled);
        }
    }

    @Override
    public long getTimestamp() {
        // Unlike most methods, this call is not guarded against a null manager.
        return naviManager.getTimestamp();
    }

    @Override
    public void setNightMode(boolean enabled) {
        if (naviOverlay != null) {
            naviOverlay.setNightMode(enabled);
        }
    }

    @Override
    public void refresh() {
        naviManager.refresh();
    }

    @Override
    public boolean isMoving() {
        // True exactly while an overlay exists, whether or not navigation is running.
        return naviOverlay != null;
    }

    @Override
    public void lockCamera() {
        // Each call creates a new overlay without releasing the previous one, links it to the
        // manager, then applies any stored padding.
        naviOverlay = new NaviOverlay();
        naviOverlay.setNaviManager(naviManager);
        if (hasPendingViewport) {
            naviOverlay.setPadding(pendingLeft, pendingTop, pendingRight, pendingBottom);
        }
    }

    @Override
    public void showOverview() {
        if (naviOverlay != null) {
            naviOverlay.showOverview();
        }
    }

    @Override
    public void hideOverview() {
        if (naviOverlay != null) {
            naviOverlay.hideOverview();
        }
    }

    public boolean isRendering() {
        // False whenever no overlay exists.
        boolean rendering = false;

        if (naviOverlay != null) {
            rendering = naviOverlay.isRendering();
        }

        return rendering;
    }

    @Override
    public boolean isLoaded() {
        // Defaults to true without an overlay, unlike the other overlay queries, which default to
        // false, 0 or null.
        boolean loaded = true;

        if (naviOverlay != null) {
            loaded = naviOverlay.isLoaded();
        }

        return loaded;
    }

    @Override
    public void stop() {
        if (naviOverlay != null) {
            naviOverlay.stop();
        }
    }

    @Override
    public void onLocationChanged(GpsPoint location, int errno, String error) {
        naviManager.onLocationChanged(location, errno, error);
    }

    @Override
    public void onStatusUpdate(String provider, int status, String info) {
        naviManager.onStatusUpdate(provider, status, info);
    }

    @Override
    public void cancel() {
        if (naviOverlay != null) {
            naviOverlay.cancel();
        }
    }

    public void reset() {
        if (naviOverlay != null) {
            // Unlike destroyOverlay, the reference is kept, so isMoving still returns true and
            // later calls still reach this overlay.
            naviOverlay.release();
        }
    }

    @Override
    public int getMapLevel() {
        // Returns 0 when no overlay exists.
        int level = 0;

        if (naviOverlay != null) {
            level = naviOverlay.getMapLevel();
        }

        return level;
    }

    @Override
    public LatLng getCenter() {
        // Returns null when no overlay exists.
        LatLng point = null;

        if (naviOverlay != null) {
            point = naviOverlay.getCenter();
        }

        return point;
    }

    @Override
    public CameraState getCameraPosition() {
        // Returns null when no overlay exists.
        CameraState position = null;

        if (naviOverlay != null) {
            position = naviOverlay.getCameraPosition();
        }

        return position;
    }

    @Override
    public boolean isNavigating() {
        // False whenever no overlay exists.
        boolean navigating = false;

        if (naviOverlay != null) {
            navigating = naviOverlay.isNavigating();
        }

        return navigating;
    }

    @Override
    public boolean isReady() {
        // Returns the paused flag: true after pause or onDestroy, false initially and after resume
        // or onNaviFinished.
        return paused;
    }

    @Override
    public void start() {
        if (naviOverlay != null) {
            naviOverlay.start();
        }
    }

    @Override
    public boolean isNightMode() {
        // False when no overlay exists; the overlay is asked only when one does.
        return naviOverlay != null && naviOverlay.isNightMode();
    }

    @Override
    public void setMapListener(MapEventListener listener) {
        // Only a MapView is attached; any other MapEventListener is ignored.
        if (listener instanceof MapView) {
            attachMapView((MapView) listener);
        }
    }

    public String getSessionId() {
        return naviManager.getSessionId();
    }
}
