package com.didi.map.alpha.maps.internal;

import android.content.Context;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.Marker;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the map SDK's controller of the native engine (no drawing): it keeps the engine's
 * view and map, projects points with the Web Mercator projection at the current scale level, and
 * keeps the route names, traffic data and switches set on the engine.
 */
public class MapController {
    private final MapHolder holder;
    private final Map<Integer, List<RouteSectionWithName>> routeNames = new LinkedHashMap<>();
    private int nextRouteNameId;
    private byte[] trafficEventData;
    private TrafficEventModel[] localTrafficEvents;
    private boolean trafficEventVisible = true;
    private boolean pillar2D;
    private boolean compassMarkerHidden;
    private float[] navigationLineMargin;
    private int[] trafficColors;
    private GeoPoint location;
    private int language;
    private boolean navMode;
    private boolean darkMode;
    private boolean routeNameVisible = true;
    private boolean onTop;

    public MapController(MapView mapView, Context context) {
        holder = context == null ? null : new MapHolder(context);
    }

    public MapHolder getMapHolder() {
        return holder;
    }

    public MapHolder getMapEngine() {
        return holder;
    }

    public EngineMap getMapOverlay() {
        return holder == null ? null : holder.getMap();
    }

    private static double[] world(GeoPoint p, float level) {
        double size = 256 * Math.pow(2, level);
        double sin = Math.sin(Math.toRadians(p.getLatitudeE6() / 1E6));
        return new double[]{(p.getLongitudeE6() / 1E6 + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    public DoublePoint toScreentLocation(GeoPoint geoPoint) {
        if (holder == null || geoPoint == null) {
            return new DoublePoint(0, 0);
        }
        EngineMap map = holder.getMap();
        double[] c = world(map.getCenter(), map.getScaleLevel());
        double[] p = world(geoPoint, map.getScaleLevel());
        return new DoublePoint(holder.screenWidth / 2.0 + p[0] - c[0], holder.screenHeight / 2.0 + p[1] - c[1]);
    }

    public void addRouteNameSegments(List<RouteSectionWithName> sections, long totalLength, List<GeoPoint> points,
                                     int startPoint, int endPoint, String sugInfo) {
        routeNames.put(nextRouteNameId++, sections);
    }

    public void deleteRouteNameSegment(int id) {
        routeNames.remove(id);
    }

    public void clearRouteNameSegments() {
        routeNames.clear();
    }

    public void clearActions() {
    }

    public void setTrafficEventData(byte[] data) {
        trafficEventData = data;
    }

    public void updateLocalTrafficIcon(TrafficEventModel[] events) {
        localTrafficEvents = events;
    }

    public void setTrafficEventVisible(boolean visible) {
        trafficEventVisible = visible;
    }

    public void clearTraffic() {
        trafficEventData = null;
        localTrafficEvents = null;
    }

    public float getScaleLevel() {
        return holder == null ? 0 : holder.getMap().getScaleLevel();
    }

    public float getRotate() {
        return holder == null ? 0 : holder.getMap().getRotate();
    }

    public float getSkew() {
        return holder == null ? 0 : holder.getMap().getSkew();
    }

    public void setDrawPillarWith2DStyle(boolean is2D) {
        pillar2D = is2D;
    }

    public void setMapType() {
    }

    public void setCompassMarkerHidden(boolean hidden) {
        compassMarkerHidden = hidden;
    }

    public void setNavigationLineMargin(float startRate, float endRate, float markerRate, float rotateDuration) {
        navigationLineMargin = new float[]{startRate, endRate, markerRate, rotateDuration};
    }

    public void setLocationInfo(GeoPoint point, float accuracy, float bearing, boolean twoD) {
        location = point;
    }

    /** Moves the center to screen point (x, y) and sets the scale level. */
    public void setCenterAndScale(float x, float y, float scaleLevel) {
        if (holder == null) {
            return;
        }
        EngineMap map = holder.getMap();
        double size = 256 * Math.pow(2, map.getScaleLevel());
        double[] c = world(map.getCenter(), map.getScaleLevel());
        double wx = c[0] + x - holder.screenWidth / 2.0;
        double wy = c[1] + y - holder.screenHeight / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        double lng = wx / size * 360 - 180;
        map.setCenterPoint(new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6)));
        map.setScaleLevel(scaleLevel);
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getLanguage() {
        return language;
    }

    public void setNavMode(boolean nav) {
        navMode = nav;
    }

    public void setDarkMode(boolean dark) {
        darkMode = dark;
    }

    public void setScaleCenter(float x, float y) {
        if (holder != null) {
            holder.getMap().getViewport().centerProportion.x = x / holder.screenWidth - 0.5f;
            holder.getMap().getViewport().centerProportion.y = y / holder.screenHeight - 0.5f;
        }
    }

    public void setTrafficColor(int smooth, int slow, int congested, int blocked) {
        trafficColors = new int[]{smooth, slow, congested, blocked};
    }

    public void setRouteNameVisible(boolean visible) {
        routeNameVisible = visible;
    }

    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    public void setPadding(int left, int top, int right, int bottom, boolean animate) {
        if (holder != null) {
            holder.getMap().padding.set(left, top, right, bottom);
        }
    }

    public int getPaddingLeft() {
        return holder == null ? 0 : holder.getMap().padding.left;
    }

    public int getPaddingTop() {
        return holder == null ? 0 : holder.getMap().padding.top;
    }

    public int getPaddingRight() {
        return holder == null ? 0 : holder.getMap().padding.right;
    }

    public int getPaddingBottom() {
        return holder == null ? 0 : holder.getMap().padding.bottom;
    }

    public GeoPoint getMarkerGeoPoint(Marker marker) {
        return marker instanceof MapMarker ? MapUtil.getGeoPointFromLatLng(((MapMarker) marker).getPosition()) : null;
    }

    public DoublePoint getMarkerScreenPoint(Marker marker) {
        GeoPoint point = getMarkerGeoPoint(marker);
        return point == null ? null : toScreentLocation(point);
    }

    /** An accuracy in meters as pixels at the current scale level. */
    public float calcLocationRadius(double meters, LatLng ref) {
        double metersPerPixel = Math.cos(Math.toRadians(ref.latitude)) * 2 * Math.PI * 6378137
                / (256 * Math.pow(2, getScaleLevel()));
        return (float) (meters / metersPerPixel);
    }

    /** The info window is not drawn: its border is the marker's own points. */
    public List<LatLng> getInfoWindowBorderPoints(Marker marker) {
        return marker.getPoints();
    }

    public void destroy() {
        routeNames.clear();
        clearTraffic();
    }
}
