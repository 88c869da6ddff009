/*
 * Declares everything the engine's map offers: adding and removing overlays (markers, bubbles,
 * circles, polygons, polylines, heat and mask layers), camera moves and navigation zoom levels,
 * padding, placement of the logo, scale and compass, traffic display, listeners and the view
 * lifecycle. It extends this package's MapController, not the internal one that Projection wraps,
 * and NaviMap. Implementers must therefore also supply the info window animation manager, a
 * marker's bound points, animateCamera(CameraUpdate), dark mode, and MapHandle's compass and
 * screen-centre calls. MapView.getMap builds the implementation lazily from the view and its
 * context.
 */
package com.didi.map.outer.map;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.view.View;

import com.didi.hawiinav.core.LocationSource;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.base.MapFrameListener;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.impl.MapUiGestureListener;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.BubbleGroup;
import com.didi.map.outer.model.BubbleOverlayOptions;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.HeatOverlay;
import com.didi.map.outer.model.HeatOverlayOptions;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerGroup;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.MaskLayer;
import com.didi.map.outer.model.MaskLayerOptions;
import com.didi.map.outer.model.NaviCameraParams;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.SpanElement;
import com.didi.navi.core.auto.AutoMapActionExecutor;

import java.util.List;

/**
 * The map of the own map engine.
 */
public interface DidiMap extends MapController, NaviMap {

    /**
     * Takes the base Marker, whereas MapController.InfoWindowAdapter takes MapMarker; since
     * MapMarker extends Marker, a MapMarker can be passed here but not the other way round.
     */
    interface MultiInfoWindowAdapter {
        View[] getInfoWindow(Marker marker);

        View[] getOverturnInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /**
     * Has the same two methods as MapCallbacks.AnimationCallback but is a separate type, and the
     * animateCamera overloads here accept only this one.
     */
    interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    interface CameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    interface MapClickListener {
        void onMapClick(LatLng latLng);
    }

    interface MapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    interface MapLoadedCallback {
        void onMapLoaded();
    }

    interface MyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    /** The map's label markers (the engine's own point names): they follow the day/night style. */
    interface LabelMarkerCallback {
        void setDarkMode(boolean dark);

        void release();
    }

    void clear();
    DoublePoint toScreentLocation(GeoPoint geoPoint);
    int getWidth();
    int getHeight();
    void addMapGestureListener(MapGestureListener mMapGestureListener);
    void addMapGestureListener2(MapUiGestureListener listener);
    void addMapAllGestureListener(MapAllGestureListener listener);
    /**
     * addBubble returns an int and addBubbles a List<Integer>; removeBubble takes an int of the
     * same kind, and BubbleGroup holds a list of such ids.
     */
    int addBubble(BubbleOverlayOptions bubbleOpts);
    void clearBubbles();
    BubbleGroup addBubbleGroup(List<BubbleOverlayOptions> list);
    List<Integer> addBubbles(List<BubbleOverlayOptions> list);
    boolean removeBubble(int bubbleID);
    Circle addCircle(CircleOptions circleOptions);
    HeatOverlay addHeatOverlay(HeatOverlayOptions heatOverlayOptions);
    Polygon addPolygon(PolygonOptions polygonOptions);
    Polyline addPolyline(PolylineOptions options);
    Marker addMarker(MarkerOptions mMarkerOptions);
    MarkerGroup addMarkerGroup();
    MaskLayer addMaskLayer(MaskLayerOptions maskLayerOptions);
    void addRouteNameSegmentsForMultiRouteBubble(List<RouteSectionWithName> sectionWithNames, long totalLength, List<GeoPoint> allGeoPointList, int nStartPoint, int nEndPoint, String sugInfo);
    void addScaleChangeListener(OnMapScaleChangedListener listener);
    void clearActions();
    void clearRealTrafficIcon();
    /**
     * A CameraUpdate from CameraUpdateFactory.newLatLng carries a NaN zoom, so hasZoom() is false,
     * while newLatLngZoom sets one. The one-argument animateCamera(CameraUpdate), with no
     * callback, comes from NaviMap.
     */
    void animateCamera(CameraUpdate cameraUpdate, long duration, CancelableCallback callback);
    void animateCamera(CameraUpdate cameraUpdate, CancelableCallback callback);
    /**
     * Each overload adds a parameter, first mapLevel and then the fixed-screen-centre flag;
     * animateToNaviPosition2 takes the same five parameters as the longest overload but under
     * another name.
     */
    void animateToNaviPosition(LatLng position, float width, float rotate);
    float calNaviLevel(NaviCameraParams params, float m_Density, int height, boolean is2DMode);
    /**
     * Takes the same seven parameters, in the same order, as calNaviLevel2, plus naviZoomModeRatio
     * at the end.
     */
    float calNaviLevel3(LatLng driverLocationPoint, LatLng destPoint, float carToDestAngle, float targetscale, int navHeight, int taskId, boolean navcarRateScale, float naviZoomModeRatio);
    void animateToNaviPosition(LatLng position, float width, float rotate, float mapLevel);
    void animateToNaviPosition(LatLng position, float width, float rotate, float mapLevel2, boolean mMapFixedScreenCenterNav);
    void animateToNaviPosition2(LatLng position, float width, float rotate, float mapLevel, boolean mMapFixedScreenCenterNav);
    void stopAnimation();
    void deleteRouteNameSegments(int suid);
    void clearRouteNameSegments();
    void setNaviCenter(int x, int y);
    CameraPosition getCameraPosition();
    float getMapScaleLevel();
    String getCityName(LatLng latLng);
    float getMaxZoomLevel();
    float getMinZoomLevel();
    int getCurScaleLevel();
    LatLng getRouteArrowFurthestPoint();
    float getScreenCenterX();
    float getScreenCenterY();
    Rect getMapPadding();
    float getMapRotate();
    float getMapSkew();
    void setDrawPillarWith2DStyle(boolean is2DStyle);
    void setMapMode();
    void setCompassMarkerHidden(boolean hidden);
    void setNavigationLineMargin(float startRate, float endRate, float markerRate, float rouateDuration);
    int getMapType();
    MapView getMapView();
    Location getMyLocation();
    AutoMapActionExecutor getNavAutoMapActionExecutor();
    Projection getProjection();
    UiSettings getUiSettings();
    boolean isMyLocationEnabled();
    boolean isDestroyed();
    void moveCamera(CameraUpdate cameraUpdate);
    /**
     * MapView.onDestroy calls this on the map it built, but only if getMap has already been
     * called. MapView tracks its own resumed and destroyed state and does not pass onResume,
     * onPause or onStop on to the map.
     */
    void onDestroy();
    void onPause();
    void onRestart();
    void onResume();
    void onStart();
    void onStop();
    /**
     * removeMapGestureListener is overloaded for MapGestureListener and MapAllGestureListener. If
     * the argument's static type implements both, the call is ambiguous and will not compile, so
     * cast it to choose one.
     */
    void removeMapGestureListener(MapGestureListener listener);
    void addMapClickListener(MapClickListener listener);
    void removeMapGestureListener(MapAllGestureListener listener);
    void setLocationInfo(GeoPoint geoPoint, float accuracy, float bearing, boolean twoD);
    void setOnTapMapViewInfoWindowHidden(boolean enabled);
    /**
     * Three-argument form of MapHandle's setMapScreenCenterProportion(x, y), with isMoveAnimation
     * added.
     */
    void setMapScreenCenterProportion(float centerx, float centery, boolean isMoveAnimation);
    void setNaviFixingProportion(float x, float y);
    void setNaviFixingProportion2D(float x, float y);
    void setInfoWindowStillVisible(boolean infoWindowStillVisible);
    void setInfoWindowUnique(boolean isInfoWindowUnique);
    void setLocationSource(LocationSource mLocationSource);
    void setLogoLeftMargin(int leftmargin);
    void setLogoBottomMargin(int bottommargin);
    void setLogoMarginRate(int pivot, float marginRate);
    float getLogoMarginRate(int pivot);
    void setLogoVisible(boolean visible);
    void setLogoAnchor(int gravity);
    /**
     * Margins are given as left, top, right, bottom, the same order as setMapPadding and
     * setScaleAnchorWithMargin; setCompassExtraPadding(int, int) instead takes top before left.
     */
    void setLogoAnchorWithMargin(int anchor, int leftMargin, int topMargin, int rightMargin, int bottomMargin);
    void setMapGestureListener(MapGestureListener mMapGestureListener);
    void setMapCenterAndScale(float x, float y, float scaleLevel);
    void setMapEventApollo(boolean isOpen);
    void setMyLocationEnabled(boolean enabled);
    void setLanguage(int language);
    int getLanguage();
    void setModNav(boolean isNav);
    void setFrameCallback(MapFrameListener callback);
    void setSatelliteEnabled(boolean enabled);
    void setScaleAnchor(int anchor);
    void setScaleAnchorWithMargin(int anchor, int leftMargin, int topMargin, int rightMargin, int bottomMargin);
    void setScaleCenter(float middleX, float middleY);
    /**
     * The four colours come in the order smooth, slow, congested, blocked; all are plain ints, so
     * swapped arguments still compile.
     */
    void setTrafficColor(int smooth, int slow, int congested, int blocked);
    void setTrafficEnabled(boolean enabled);
    void setShowFakeTrafficEvent(boolean showFakeTrafficEvent);
    boolean isShowFakeTrafficEvent();
    void setShowTrafficEvent(boolean showTrafficEvent);
    boolean isShowTrafficEvent();
    void showLocalTrafficIcon();
    void setZoomInTapCenterSwitch(boolean switchValue);
    void setZoomOutTapCenterSwitch(boolean switchValue);
    /**
     * Returns void, so in this signature the Handler is the only way a screenshot can reach the
     * caller.
     */
    void getScreenShot(Handler handler, Bitmap.Config formatTo);
    String getVersion();
    void addModeListener(OnMapModeListener listener);
    float getZoomToSpanLevel(LatLng leftLatLng, LatLng rightLatLng);
    void setCompassExtraPadding(int extra);
    void setCompassExtraPadding(int topExtra, int leftExtra);
    void setPillarVisible(boolean visible);
    void setOnCameraChangeListener(CameraChangeListener listener);
    void setOnMyLocationChangeListener(MyLocationChangeListener listener);
    void setOnMapClickListener(MapClickListener listener);
    void setOnMapLongClickListener(MapLongClickListener listener);
    List<Rect> getElementScreenBound(List<String> listid);
    Rect getMarkerBound(Marker marker);
    GeoPoint getMarkerGeoPoint(Marker marker);
    LabelMarkerCallback getLableMarkerCallback();
    void setOnMapLoadedCallback(MapLoadedCallback callback);
    void setRotateAngle(float mapRotate);
    void setSkewAngle(float mapSkew);
    void setRouteNameVisiable(boolean visible);
    void setCenter(GeoPoint centerPoint);
    GeoPoint getCenter();
    /**
     * Bounds run min before max and longitude before latitude: minlon, maxlon, minlan, maxlan.
     * calculateZoomToSpanLevel below takes maxLon, minLon, maxLat, minLat, max first, so arguments
     * copied between the two must be reordered.
     */
    float calcuteZoomToSpanLevel(int minlon, int maxlon, int minlan, int maxlan, LatLng east, LatLng west, LatLng center);
    CameraPosition calculateZoomToSpanLevel(List<SpanElement> elements, List<LatLng> latLngs, int maxLon, int minLon, int maxLat, int minLat);
    /**
     * The four ints are left, top, right, bottom, and the five-argument overload adds
     * sideAnimation; each getmPadding getter returns a single side.
     */
    void setMapPadding(int left, int top, int right, int bottom);
    void setMapPadding(int left, int top, int right, int bottom, boolean sideAnimation);
    int getmPaddingBottom();
    int getmPaddingLeft();
    int getmPaddingRight();
    int getmPaddingTop();
    float calNaviLevel2(LatLng driverLocationPoint, LatLng destPoint, float carToDestAngle, float targetscale, int navHeight, int taskId, boolean navcarRateScale);
    float getLocationRadius(double location, LatLng refLL);
    void setOnTop(boolean isOnTop);
    /**
     * Separate from getBounderPoints(Marker), which is inherited from MapController, even though
     * both take a Marker and return a list of LatLng.
     */
    List<LatLng> getInfoWindowBoderPoints(Marker marker);
}
