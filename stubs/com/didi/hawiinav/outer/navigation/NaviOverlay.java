package com.didi.hawiinav.outer.navigation;

import com.didi.map.outer.map.MapEventListener;
import com.didi.map.outer.map.MapHandle;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.CameraState;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.map.NaviMap;
import com.didi.map.outer.model.NavOverlayOptions;
import com.didi.map.outer.model.OverlayMarker;
import com.didi.map.outer.model.RouteLineOption;
import com.didi.map.route.NavMapController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for the navigation SDK's route overlay (drawn by the native map engine, which is not
 * rebuilt): it keeps the route line, markers, camera, padding and display switches the
 * controllers set, measures routes and follows its manager's navigation state.
 */
public class NaviOverlay {
    public static final float DEFAULT_ZOOM = 16;

    private NaviManager naviManager;
    private final List<LatLng> routePoints = new ArrayList<>();
    private final List<RouteLineOption> lineOptions = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<MapEventListener> detached = new ArrayList<>();
    private LatLng center;
    private float zoom = DEFAULT_ZOOM;
    private final int[] padding = new int[4];
    private int width;
    private int height;
    private int status;
    private int routeWidth;
    private boolean released;
    private boolean paused;
    private boolean stopped;
    private boolean visible = true;
    private boolean recentering = true;
    private boolean followMode = true;
    private boolean overview;
    private boolean nightMode;
    private boolean autoZoom;
    private boolean compassEnabled;
    private boolean scaleEnabled;
    private boolean rotateEnabled;
    private boolean locationEnabled;
    private final int[] offset = new int[2];
    private NavOverlayOptions options;
    private BitmapDescriptor carBitmap;
    private final Set<String> hidden = new HashSet<>();
    /** The map the driver controller attached this overlay to. */
    public NaviMap map;

    public void setNaviManager(NaviManager manager) {
        naviManager = manager;
        NavRoute route = manager == null ? null : manager.getRoute();
        if (route != null) {
            setRoutePoints(route.getRoutePoints());
        }
    }

    // ---- route line

    public void drawRoute(List<LatLng> points) {
        drawRouteWithPoints(points, false, null);
    }

    public void drawRouteWithPoints(List<LatLng> points, boolean zoomToRoute, List<RouteLineOption> options) {
        setRoutePoints(points);
        lineOptions.clear();
        if (options != null) {
            lineOptions.addAll(options);
        }
        released = false;
        if (zoomToRoute) {
            showOverview();
        }
    }

    public void setRoutePoints(List<LatLng> points) {
        routePoints.clear();
        if (points != null) {
            routePoints.addAll(points);
        }
    }

    public List<LatLng> getRoutePoints() {
        return routePoints;
    }

    public void setRouteWidth(int width) {
        routeWidth = width;
    }

    public int getRouteWidth() {
        return routeWidth;
    }

    /** Whether the point lies inside the box around the drawn route. */
    public boolean containsPoint(LatLng point) {
        if (point == null || routePoints.isEmpty()) {
            return false;
        }
        LatLng[] box = bounds(routePoints);
        return point.latitude >= box[0].latitude && point.latitude <= box[1].latitude
                && point.longitude >= box[0].longitude && point.longitude <= box[1].longitude;
    }

    /** Length in meters along the points. */
    public float measureRoute(List<LatLng> points) {
        double length = 0;
        if (points != null) {
            for (int i = 1; i < points.size(); i++) {
                length += NavigationWrapper_V2.distance(points.get(i - 1), points.get(i));
            }
        }
        return (float) length;
    }

    public float calcRouteDistance(List<LatLng> points, List<RouteLineOption> options) {
        return measureRoute(points);
    }

    // ---- markers

    public void addMarker(Marker marker) {
        if (marker != null && !markers.contains(marker)) {
            markers.add(marker);
        }
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    // ---- camera

    public void moveCamera(MapHandle map, LatLng target, float zoom) {
        center = target;
        this.zoom = zoom;
        overview = false;
    }

    public void animateTo(LatLng target, float zoom) {
        moveCamera(null, target, zoom);
    }

    /** Centers the camera on the whole route. */
    public void showOverview() {
        if (routePoints.isEmpty()) {
            return;
        }
        LatLng[] box = bounds(routePoints);
        center = new LatLng((box[0].latitude + box[1].latitude) / 2, (box[0].longitude + box[1].longitude) / 2);
        overview = true;
    }

    public void hideOverview() {
        overview = false;
    }

    public boolean isOverview() {
        return overview;
    }

    public LatLng getCenter() {
        return center;
    }

    public int getMapLevel() {
        return Math.round(zoom);
    }

    public CameraState getCameraPosition() {
        return new CameraState(center, zoom);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public int[] getPadding() {
        return padding;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // ---- switches and state

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setRecentering(boolean recentering) {
        this.recentering = recentering;
    }

    public void setFollowMode(boolean followMode) {
        this.followMode = followMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setAutoZoom(boolean enabled) {
        autoZoom = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setLocationEnabled(MapHandle map, boolean enabled) {
        locationEnabled = enabled;
    }

    public void detachMapView(MapEventListener listener) {
        detached.add(listener);
    }

    /** Drawing while shown, not paused, not released and recentering on the car. */
    public boolean isRendering() {
        return visible && !paused && !released && recentering;
    }

    public boolean isLoaded() {
        return !routePoints.isEmpty();
    }

    public boolean isNavigating() {
        return !stopped && naviManager != null && naviManager.isNavigating();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void start() {
        stopped = false;
    }

    public void stop() {
        stopped = true;
    }

    public void cancel() {
        stopped = true;
        overview = false;
    }

    public void release() {
        released = true;
        routePoints.clear();
        lineOptions.clear();
        markers.clear();
    }

    // ---- driver controller

    /** Draws the line; the callback hears the zoom that shows it (from the given route point on). */
    public void addRouteLine(List<LatLng> points, List<RouteLineOption> options, int fromIndex,
                             NavMapController.ZoomCallback callback) {
        drawRouteWithPoints(points, false, options);
        if (callback != null) {
            callback.onZoomChanged(zoomFor(points));
        }
    }

    public void clearRouteLines() {
        routePoints.clear();
        lineOptions.clear();
    }

    public void addToMap(NaviMap map, boolean zoomToRoute) {
        this.map = map;
        released = false;
        if (zoomToRoute) {
            showOverview();
        }
    }

    /** Centers the camera on the points at the zoom that shows them. */
    public void showPoints(List<LatLng> points) {
        if (points == null || points.isEmpty()) {
            return;
        }
        LatLng[] box = bounds(points);
        moveCamera(map, new LatLng((box[0].latitude + box[1].latitude) / 2, (box[0].longitude + box[1].longitude) / 2), zoomFor(points));
    }

    /** The zoom level at which the points' extent fits one screen of about 1000 meters at level 15. */
    private float zoomFor(List<LatLng> points) {
        if (points == null || points.size() < 2) {
            return zoom;
        }
        LatLng[] box = bounds(points);
        double extent = Math.max(1, NavigationWrapper_V2.distance(box[0], box[1]));
        return (float) Math.max(3, Math.min(20, 15 - Math.log(extent / 1000) / Math.log(2)));
    }

    public void setZoomLevel(float zoom) {
        this.zoom = zoom;
    }

    public void setOffset(int x, int y) {
        offset[0] = x;
        offset[1] = y;
    }

    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        carBitmap = bitmap;
    }

    public void setOptions(NavOverlayOptions options) {
        this.options = options;
    }

    public int getStatus() {
        return status;
    }

    public boolean isFollowMode() {
        return followMode;
    }

    public boolean isCameraLocked() {
        return followMode && !overview;
    }

    /** No car marker is drawn by this stand-in. */
    public OverlayMarker getCarMarker() {
        return null;
    }

    public void setTrafficLineVisible(boolean visible) { show("trafficLine", visible); }
    public void setStartMarkerVisible(boolean visible) { show("startMarker", visible); }
    public void setEndMarkerVisible(boolean visible) { show("endMarker", visible); }
    public void setCarMarkerVisible(boolean visible) { show("carMarker", visible); }
    public void setArrowVisible(boolean visible) { show("arrow", visible); }
    public void setCameraVisible(boolean visible) { show("camera", visible); }
    public void setGuideLineVisible(boolean visible) { show("guideLine", visible); }

    private void show(String element, boolean visible) {
        if (visible) {
            hidden.remove(element);
        } else {
            hidden.add(element);
        }
    }

    private static LatLng[] bounds(List<LatLng> points) {
        double s = 90, w = 180, n = -90, e = -180;
        for (LatLng p : points) {
            s = Math.min(s, p.latitude);
            n = Math.max(n, p.latitude);
            w = Math.min(w, p.longitude);
            e = Math.max(e, p.longitude);
        }
        return new LatLng[]{new LatLng(s, w), new LatLng(n, e)};
    }
}
