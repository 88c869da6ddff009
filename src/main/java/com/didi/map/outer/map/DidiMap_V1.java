/*
 * Wraps a native map engine behind the map interface. One MapController is built by the
 * constructor, and every drawing feature is a lazily built pair: a layer drawn on the helper's
 * view plus a control that owns it. Markers, circles, polygons, polylines, heat overlays, bubbles,
 * marker groups and mask layers each follow this pattern on their first add call. Camera moves,
 * gestures, callbacks and activity lifecycle calls go through one CameraController, which many
 * methods create on demand. The instance registers itself with the shared TrafficEventManager at
 * construction and unregisters in onDestroy. onDestroy sets a one-way destroyed flag, after which
 * most methods return early with a default such as null, 0, -1 or an empty string.
 */
package com.didi.map.outer.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.view.View;

import com.didi.hawiinav.core.LocationSource;
import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.BubbleOverlay;
import com.didi.map.alpha.maps.internal.BubblesControl;
import com.didi.map.alpha.maps.internal.CameraController;
import com.didi.map.alpha.maps.internal.CircleControl;
import com.didi.map.alpha.maps.internal.CircleLayer;
import com.didi.map.alpha.maps.internal.HeatLayer;
import com.didi.map.alpha.maps.internal.HeatOverlayControl;
import com.didi.map.alpha.maps.internal.LabelMarkerHandler;
import com.didi.map.alpha.maps.internal.MapController;
import com.didi.map.alpha.maps.internal.MapViewHelper;
import com.didi.map.alpha.maps.internal.MarkerControl;
import com.didi.map.alpha.maps.internal.MarkerGroupControl;
import com.didi.map.alpha.maps.internal.MarkerGroupLayer;
import com.didi.map.alpha.maps.internal.MarkerLayer;
import com.didi.map.alpha.maps.internal.MaskLayerControl;
import com.didi.map.alpha.maps.internal.MaskLayerOverlay;
import com.didi.map.alpha.maps.internal.MyLocationControl;
import com.didi.map.alpha.maps.internal.MyLocationHelper;
import com.didi.map.alpha.maps.internal.PolygonControl;
import com.didi.map.alpha.maps.internal.PolygonLayer;
import com.didi.map.alpha.maps.internal.PolylineControl;
import com.didi.map.alpha.maps.internal.PolylineLayer;
import com.didi.map.alpha.maps.internal.UiSettingControl;
import com.didi.map.alpha.maps.internal.UiSettingManager;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.common.DayNight;
import com.didi.map.common.StatisticsManager;
import com.didi.map.common.TrafficEventManager;
import com.didi.map.common.TrafficEventObserver;
import com.didi.map.config.MapEngine;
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
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.MarkerGroup;
import com.didi.map.outer.model.Marker;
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
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the map interface, it acts as a TrafficEventObserver, so the shared TrafficEventManager
 * can push local traffic icons to each live map through updateLocalTrafficIcon.
 */
public final class DidiMap_V1 implements TrafficEventObserver, DidiMap{

    /**
     * Public placement codes for mask layers; -1 means no mask placement.
     */
    public static final int MASK_LAYER_UNDER_MARKER = 0;
    public static final int MASK_LAYER_UNDER_LINE = 1;
    public static final int MASK_LAYER_NONE = -1;
    /**
     * Public map mode codes; the values are not consecutive (1, 3, 6, 8, 9), so treat them as
     * labels rather than an ordered range.
     */
    public static final int MAP_MODE_NORMAL = 1;
    public static final int MAP_MODE_NAV = 3;
    public static final int MAP_MODE_NORMAL_TRAFFIC = 6;
    public static final int MAP_MODE_NAV_TRAFFIC = 8;
    public static final int MAP_MODE_DARK = 9;
    public static final int MAP_CONFIG_NORMAL = 1;
    /**
     * This static field is shared by every instance in the process; setMapConfig changes it for
     * all maps at once, and it starts at MAP_CONFIG_NORMAL (1).
     */
    private static int mapConfigStyle = MAP_CONFIG_NORMAL;
    /**
     * These language codes are non-final statics, so an assignment anywhere changes them for every
     * reader; they hold 0, 1 and 2 unless reassigned.
     */
    public static int MAP_LANGUAGE_CHINESE = 0;
    public static int MAP_LANGUAGE_ENGLISH = 1;
    public static int MAP_LANGUAGE_CHINESE_FON = 2;

    public static void setMapDataCachFolderName(String mapDataCachFolderName) {

    }

    public static int getMapConfigStyle() {
        return mapConfigStyle;
    }

    /**
     * The value is stored as given, with no range check, and later getMapConfigStyle calls return
     * it whatever it is.
     */
    public static void setMapConfig(int mapconfig) {
        mapConfigStyle = mapconfig;
    }

    /**
     * This is the central bridge to the engine. It is created by both constructors and set to null
     * only by releaseLayers during onDestroy, which is why so many methods check it for null
     * before forwarding.
     */
    private MapController mapController = null;
    /**
     * Each layer field below stays null until the matching add method or initLocationControls
     * first needs it. Each control wraps exactly one layer, and destroyControls and releaseLayers
     * set these fields back to null.
     */
    private HeatLayer heatLayer = null;
    private CircleLayer circleLayer = null;
    private PolylineLayer polylineLayer = null;
    private PolygonLayer polygonLayer = null;
    private MarkerLayer markerLayer = null;
    private MarkerGroupLayer markerGroupLayer = null;
    private MyLocationControl myLocationControl = null;
    private UiSettingManager uiSettingManager = null;
    private MapViewHelper mapViewHelper = null;
    /**
     * Built and cached by getProjection, so callers share one Projection until destroyControls
     * releases it.
     */
    private Projection projection = null;
    /**
     * Created on demand by most camera, gesture and lifecycle methods with the same null check.
     * onDestroy calls destroy() on it, and destroyControls then calls release() and clears the
     * field.
     */
    private CameraController cameraController = null;
    private CircleControl circleControl = null;
    private PolylineControl polylineControl = null;
    private PolygonControl polygonControl = null;
    private MarkerControl markerControl = null;
    private MarkerGroupControl markerGroupControl = null;
    private MyLocationHelper myLocationHelper = null;
    private UiSettingControl uiSettingControl = null;
    private HeatOverlayControl heatOverlayControl = null;
    /**
     * Set once at the end of onDestroy and never reset; the guard clauses throughout the class
     * read it.
     */
    private boolean destroyed = false;
    /**
     * Defaults to true. It gates showLocalTrafficIcon and is mirrored to the controller by
     * setShowTrafficEvent.
     */
    private boolean showTrafficEvent = true;
    /**
     * Defaults to true. setShowFakeTrafficEvent flips it and asks TrafficEventManager to show or
     * clear this map's local icons.
     */
    private boolean showFakeTrafficEvent = true;

    /**
     * Stays null when the no-argument constructor is used. addMarker, addMarkerGroup and
     * setInfoWindowUnique then return early because they need both the view and the helper.
     */
    private MapView mapView = null;

    /**
     * The UI manager calls this listener when it signals a locate request. The two-argument
     * constructor attaches it; getUiSettings does not attach it when it builds its own manager.
     */
    private final UiSettingManager.OnLocateListener myLocationListener = new UiSettingManager.OnLocateListener() {
        {
            // Never runs; keeps a reference to the hotpatch Hack class.
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void onLocate() {
            // Turning location on first also builds the location chain, so getMyLocation has a
            // helper to read. The enable call inside does nothing when location is already on.
            setMyLocationEnabled(true);
            Location l = getMyLocation();
            // When there is no fix yet, the camera stays where it is and nothing else happens.
            if (l != null) {
                LatLng latLng = new LatLng(l.getLatitude(), l.getLongitude());
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                // This goes through the single-argument animateCamera, so it uses the default 500
                // ms duration with no callback.
                animateCamera(cameraUpdate);
            }
        }
    };

    /**
     * Builds the MapViewHelper around the current controller on first call and then returns the
     * cached one. Other methods read the mapViewHelper field directly, so they see it only after
     * this getter has run once. The two-argument constructor runs it while building the UI
     * manager.
     */
    MapViewHelper getMapHelper(){
        if (mapViewHelper == null){
            mapViewHelper = new MapViewHelper(mapController);
        }
        return mapViewHelper;
    }
    /**
     * Builds any missing piece of the chain that runs from marker and circle layers and controls,
     * through MyLocationControl, to MyLocationHelper. It can be called repeatedly, because each
     * piece is created only while its field is null. The marker and circle controls are the same
     * ones addMarker and addCircle use, so the location marker and accuracy circle share those
     * layers.
     */
    private void initLocationControls() {
        if (markerControl == null) {
            if (markerLayer == null) {
                // This reads mapViewHelper directly, so it depends on the helper having been
                // created already.
                markerLayer = new MarkerLayer(this.mapView, mapViewHelper.getView());
            }
            markerControl = new MarkerControl(markerLayer);
        }

        if(circleLayer == null){
            circleLayer = new CircleLayer(mapViewHelper.getView());
        }
        if(circleControl == null){
            circleControl = new CircleControl(circleLayer);
        }
        if (myLocationControl == null) {
            // The marker and circle controls must exist before this line, because
            // MyLocationControl takes both along with the map overlay.
            myLocationControl = new MyLocationControl(markerControl,circleControl, mapController.getMapOverlay());
        }

        if (myLocationHelper == null) {
            myLocationHelper = new MyLocationHelper(myLocationControl);
        }
    }

    /**
     * Second half of teardown, run by onDestroy after destroyControls. It releases the UI manager,
     * the location control and each drawing layer, and destroys the engine controller. Most of
     * these fields are set to null, so null-checking methods fall back to their defaults
     * afterwards.
     */
    private void releaseLayers() {
        if (uiSettingManager != null) {
            uiSettingManager.release();
            uiSettingManager = null;
        }

        if (myLocationControl != null) {
            myLocationControl.release();
            myLocationControl = null;
        }

        if (markerLayer != null) {
            markerLayer.release();
            markerLayer = null;
        }
        if(polygonLayer!=null){
            polygonLayer.release();
            polygonLayer = null;
        }
        if (polylineLayer != null) {
            polylineLayer.release();
            polylineLayer = null;
        }
        if (circleLayer != null) {
            circleLayer.release();
            circleLayer = null;
        }
        // From here on mapController is null. Methods that check it return 0, null, a zero Rect or
        // do nothing.
        if (mapController != null) {
            mapController.destroy();
            mapController = null;
        }
        if (bubbleOverlayHolder != null) {
            bubbleOverlayHolder.release();
            bubbleOverlayHolder = null;
        }
        if (markerGroupLayer != null) {
            markerGroupLayer.release();
            markerGroupLayer = null;
        }

        if (maskLayerOverlay != null) {
            maskLayerOverlay.release();
        }

        if(labelMarkerCallback != null){
            labelMarkerCallback.release();
        }

    }

    /**
     * First half of teardown. It exits or destroys each control, then the camera controller, the
     * projection and finally the view helper, setting each field to null. Because it runs before
     * releaseLayers, every control is shut down while the layer it wraps still exists.
     */
    private void destroyControls() {

        if (uiSettingControl != null) {
            uiSettingControl.exit();
            uiSettingControl = null;
        }

        if (myLocationHelper != null) {
            myLocationHelper.release();
            myLocationHelper = null;
        }


        if (markerControl != null) {
            markerControl.exit();
            markerControl = null;
        }

        if(polygonControl!=null){
            polygonControl.exit();
            polygonControl = null;
        }

        if (polylineControl != null) {
            polylineControl.exit();
            polylineControl = null;
        }

        if (circleControl != null) {
            circleControl.exit();
            circleControl = null;
        }

        if (bubblesControl != null) {
            bubblesControl.destroy();
            bubblesControl = null;
        }

        if (markerGroupControl != null) {
            markerGroupControl.destroy();
            markerGroupControl = null;
        }

        if (maskLayerControl != null) {
            maskLayerControl.destroy();
            maskLayerControl = null;
        }

        // onDestroy has already called destroy() on this controller; release() here completes its
        // shutdown before the field is cleared.
        if (cameraController != null) {
            cameraController.release();
            cameraController = null;
        }

        if (projection != null) {
            projection.release();
            projection = null;
        }

        // The helper goes last, after every control and the projection that were built on its
        // view.
        if (mapViewHelper != null) {
            mapViewHelper.release();
            mapViewHelper = null;
        }
    }

    private void initControls() {

    }


    /**
     * Builds a controller with no view and no context and applies the current day or night dark
     * mode. No helper, UI manager, label handler or traffic observer is set up, so view-based add
     * methods that check the helper or view return null.
     */
    protected DidiMap_V1() {
       mapController = new MapController(null, null);
        setModDark(DayNight.isNight());
    }

    /**
     * Main constructor. It prepares MapUtil from the context, builds the controller on the given
     * view, creates the UI manager and control, applies dark mode, installs the label marker
     * handler and joins the traffic event manager, in that order.
     */
    protected DidiMap_V1(MapView mapView, Context context) {
        // MapUtil is initialised from the context before the controller that will draw on this
        // view is created.
        MapUtil.getScreenType(context);
        MapUtil.initBasicInfo(context);
        this.mapView = mapView;
        mapController = new MapController(this.mapView, context);
        // All fields are still null at this point, so this branch always runs. It creates the
        // helper through getMapHelper, builds the UI manager on the helper's view and hooks up the
        // locate listener.
        if (uiSettingControl == null) {
            if (uiSettingManager == null) {
                View mapUiView = getMapHelper().getView();
                uiSettingManager = new UiSettingManager(this.mapView, mapUiView);
                uiSettingManager.setOnLocateListener(myLocationListener);
            }
            uiSettingControl = new UiSettingControl(uiSettingManager);
        }

        // Dark mode is applied before labelMarkerCallback exists, so the label branch inside
        // setModDark is skipped here.
        setModDark(DayNight.isNight());
        initControls();

        // The handler receives this map. setOnlableMarkerCallback passes it to the camera
        // controller and creates that controller as a side effect; the same object stays in
        // labelMarkerCallback for getLableMarkerCallback.
        labelMarkerCallback = new LabelMarkerHandler(this);
        setOnlableMarkerCallback(labelMarkerCallback);

        // After registering, the map asks the manager to show its local traffic icons right away.
        // delObserver in onDestroy undoes the registration.
        TrafficEventManager.getInstance().addObserver(this);
        TrafficEventManager.getInstance().showTrafficLocalIcon(this);
        // Never runs; keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Only controls that already exist are cleared: polylines, polygons, circles, markers and
     * bubbles. Heat overlays, marker groups and mask layers are left as they are. After onDestroy
     * all these controls are null, so the call does nothing.
     */
    @Override
    public final void clear() {
        if (polylineControl != null) {
            polylineControl.clearPolylines();
        }
        if (polygonControl!= null) {
            polygonControl.clearPolygons();
        }
        if (circleControl != null) {
            circleControl.clearCircles();
        }
        if (markerControl != null) {
            markerControl.clearMarkers();
        }
        if(bubblesControl != null){
            bubblesControl.clearBubbles();
        }

    }

    /**
     * Returns the point (0,0) when destroyed or when there is no controller, which callers cannot
     * tell apart from a real screen origin.
     */
    @Override
    public DoublePoint toScreentLocation(GeoPoint geoPoint) {
        if (destroyed || mapController == null) {
            return new DoublePoint(0,0);
        }
        return this.mapController.toScreentLocation(geoPoint);
    }

    /**
     * Reads the screen width from the controller's map holder, or 0 when the holder is missing.
     * getScreenCenterX uses this value as its scale.
     */
    @Override
    public int getWidth() {
        if (mapController != null && this.mapController.getMapHolder() != null) {
            return this.mapController.getMapHolder().screenWidth;
        }
        return 0;
    }

    @Override
    public int getHeight() {
        if (mapController != null && this.mapController.getMapHolder() != null) {
            return this.mapController.getMapHolder().screenHeight;
        }
        return 0;
    }

    /**
     * The listener is kept by the camera controller; removeMapGestureListener with the same object
     * takes it off again.
     */
    @Override
    public final void addMapGestureListener(final MapGestureListener mMapGestureListener) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.addGestureListener(mMapGestureListener);
    }

    /**
     * Registers the same listener with both the engine's map holder and the UI manager, each only
     * if it exists. There is no destroyed check, so this depends on those null checks alone.
     */
    @Override
    public void addMapGestureListener2(MapUiGestureListener listener){
        if(mapController != null && mapController.getMapHolder() != null){
            this.mapController.getMapHolder().addGestureListener(listener);
        }
        if(this.getUiSettingManager() != null){
            getUiSettingManager().addGestureListener(listener);
        }
    }

    /**
     * Same path as addMapGestureListener, but for the all-gestures listener type; the overload of
     * removeMapGestureListener that takes MapAllGestureListener removes it.
     */
    @Override
    public final void addMapAllGestureListener(final MapAllGestureListener listener) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.addAllGestureListener(listener);
    }

    /**
     * The overlay and control are shared by addBubble, addBubbleGroup and addBubbles, so all
     * bubbles live in one overlay and clearBubbles removes them together.
     */
    private BubblesControl bubblesControl;

    private BubbleOverlay bubbleOverlayHolder;

    /**
     * Returns the id from the bubble control, which removeBubble takes later. It returns -1 when
     * destroyed or when the options are null, and in those cases no overlay is created.
     */
    @Override
    public final int addBubble(final BubbleOverlayOptions bubbleOpts) {
        if (destroyed) {
            return -1;
        }

        if (null != bubbleOpts) {
            if (bubbleOverlayHolder == null) {
                // The overlay is built on the helper's view, so the helper must already exist.
                bubbleOverlayHolder = new BubbleOverlay(mapViewHelper.getView());
            }

            if (bubblesControl == null) {
                bubblesControl = new BubblesControl(bubbleOverlayHolder);
            }
            return bubblesControl.addBubble(bubbleOpts);

        }
        return -1;
    }

    @Override
    public void clearBubbles() {
        if (destroyed) {
            return;
        }
        if (null != bubblesControl) {
            bubblesControl.clearBubbles();
        }
    }

    /**
     * A null or empty list returns null without creating the overlay; otherwise the whole list
     * becomes one group held by the shared bubble control.
     */
    @Override
    public final BubbleGroup addBubbleGroup(List<BubbleOverlayOptions> list) {
        if (destroyed) {
            return null;
        }

        if (null != list&&!list.isEmpty()) {
            if (bubbleOverlayHolder == null) {
                bubbleOverlayHolder = new BubbleOverlay(mapViewHelper.getView());
            }

            if (bubblesControl == null) {
                bubblesControl = new BubblesControl(bubbleOverlayHolder);
            }
            return bubblesControl.addBubbleGroup(list);

        }
        return null;
    }

    /**
     * Returns the bubble ids from the control, or null when destroyed or when the list is null or
     * empty.
     */
    @Override
    public final List<Integer> addBubbles(List<BubbleOverlayOptions> list) {
        if (destroyed) {
            return null;
        }
        if (null != list&&!list.isEmpty()) {
            if (bubbleOverlayHolder == null) {
                bubbleOverlayHolder = new BubbleOverlay(mapViewHelper.getView());
            }

            if (bubblesControl == null) {
                bubblesControl = new BubblesControl(bubbleOverlayHolder);
            }

            return bubblesControl.addBubbles(list);

        }
        return null;
    }


    /**
     * Short-circuits to false when the map is destroyed or no bubble was ever added; otherwise the
     * control's own answer is returned.
     */
    @Override
    public final boolean removeBubble(final int bubbleID) {
        return !destroyed && bubblesControl != null && bubblesControl.removeBubble(bubbleID);
    }


    /**
     * The main-thread check runs before the destroyed check. The circle layer and control built
     * here are the same ones the my-location chain uses.
     */
    @Override
    public  final Circle addCircle(CircleOptions circleOptions) {
        MainThreadChecker.checkMainThread();
        if (destroyed) {
            return null;
        }

        if(circleLayer == null){
            circleLayer = new CircleLayer(mapViewHelper.getView());
        }
        if(circleControl == null){
            circleControl = new CircleControl(circleLayer);
        }

        return circleControl.addCircle(circleOptions);
    }

    /**
     * Returns null when destroyed, or when the layer is missing and the helper is not there to
     * build it; in that case nothing is created.
     */
    @Override
    public final HeatOverlay addHeatOverlay(HeatOverlayOptions heatOverlayOptions) {
        if (destroyed) {
            return null;
        }

        if (heatLayer == null) {
            if (mapViewHelper == null) {
                return null;
            }
            heatLayer = new HeatLayer(mapViewHelper.getView());
        }
        if (heatOverlayControl == null) {
            heatOverlayControl = new HeatOverlayControl(heatLayer);
        }

        return heatOverlayControl.addHeatOverlay(heatOverlayOptions);
    }

    /**
     * Same lazy layer-then-control pattern as addCircle, with a main-thread check first.
     */
    @Override
    public final Polygon addPolygon(PolygonOptions polygonOptions) {
        MainThreadChecker.checkMainThread();
        if (destroyed) {
            return null;
        }

        if(polygonLayer == null){
            polygonLayer = new PolygonLayer(mapViewHelper.getView());
        }
        if(polygonControl == null){
            polygonControl = new PolygonControl(polygonLayer);
        }

        return polygonControl.addPolygon(polygonOptions);
    }

    /**
     * Needs the helper only when the polyline layer is still missing. Once built, the layer and
     * control serve every later polyline.
     */
    @Override
    public final Polyline addPolyline(PolylineOptions options) {
        MainThreadChecker.checkMainThread();
        if (destroyed) {
            return null;
        }

        if (polylineLayer == null) {
            if(mapViewHelper == null){
                return null;
            }
            polylineLayer = new PolylineLayer(mapViewHelper.getView());
        }

        if (polylineControl == null){
            polylineControl = new PolylineControl(polylineLayer);
        }

        // For style value 4, the options get an extra custom entry keyed by the line id before
        // they are added. For example, line id 7 gives the key CUSTOM_COLOR_LINE_HEAD7, with an
        // empty string value and 1. The caller's options object is changed in place.
        if (options.getStyle() == 4){
            String suid = ""+options.getLineId();
            options.putCustomOption("CUSTOM_COLOR_LINE_HEAD"+ suid, "", 1);
        }
        return polylineControl.addPolyline(options);
    }

    /**
     * Returns null when destroyed, or when the marker layer is missing and either the map view or
     * the helper is absent, for instance after the no-argument constructor.
     */
    @Override
    public final Marker addMarker(final MarkerOptions mMarkerOptions) {
        MainThreadChecker.checkMainThread();
        if (destroyed) {
            return null;
        }

        if(markerLayer == null){
            if(mapView == null || mapViewHelper == null){
                return null;
            }
            markerLayer = new MarkerLayer(mapView,
                    mapViewHelper.getView());
        }
        if (markerControl == null) {
            markerControl = new MarkerControl(markerLayer);
        }

        // The control is passed in alongside the options, so the new marker can reach the control
        // that created it.
        Marker marker = markerControl.addMarker(mMarkerOptions,markerControl);
        // Every marker returned from here first goes through the label marker handler's static
        // setup.
        LabelMarkerHandler.initMarker(marker);
        return marker;

    }

    /**
     * Needs both the map view and the helper before its layer can be built. The control is passed
     * into each new group, as addMarker does for markers.
     */
    @Override
    public final MarkerGroup addMarkerGroup() {
        if (destroyed) {
            return null;
        }

        if (markerGroupLayer == null) {
            if(mapView == null || mapViewHelper == null){
                return null;
            }
            markerGroupLayer = new MarkerGroupLayer(mapViewHelper.getView());
        }

        if (markerGroupControl == null) {
            markerGroupControl = new MarkerGroupControl(markerGroupLayer);

        }
        return markerGroupControl.addMarkerGroup(markerGroupControl);
    }

    private MaskLayerOverlay maskLayerOverlay;

    private MaskLayerControl maskLayerControl;

    /**
     * The overlay is built on the helper's view cast to MapEngine, together with the UI setting
     * control, so it needs the helper to exist.
     */
    @Override
    public MaskLayer addMaskLayer(MaskLayerOptions maskLayerOptions){
        if (destroyed) {
            return null;
        }

        if (maskLayerOverlay == null) {
            maskLayerOverlay = new MaskLayerOverlay((MapEngine) mapViewHelper.getView(), uiSettingControl);
        }

        if (maskLayerControl == null) {
            maskLayerControl = new MaskLayerControl(maskLayerOverlay);
        }
        return maskLayerControl.addMaskLayer(maskLayerOptions);
    }

    /**
     * Forwards the named route sections, total length, full point list and start and end indices
     * to the controller unchanged; the call does nothing when destroyed or when there is no
     * controller.
     */
    @Override
    public void addRouteNameSegmentsForMultiRouteBubble(List<RouteSectionWithName> sectionWithNames, long totalLength,
                                        List<GeoPoint> allGeoPointList, int nStartPoint,
                                        int nEndPoint, String sugInfo) {
        if (destroyed) {
            return;
        }
        if (mapController != null) {
            mapController.addRouteNameSegments(sectionWithNames, totalLength, allGeoPointList, nStartPoint, nEndPoint,
                    sugInfo);
        }
    }

    /**
     * The listener is attached to the engine object behind the controller, cast to MapEngine,
     * rather than to this class.
     */
    @Override
    public void addScaleChangeListener(OnMapScaleChangedListener listener) {
        if (destroyed) {
            return;
        }
        if (mapController != null) {
            MapEngine engine = (MapEngine) mapController.getMapEngine();
            engine.addScaleChangeListener(listener);
        }
    }

    /**
     * Runs only when the controller has a map holder.
     */
    @Override
    public void clearActions() {
        if (mapController != null && mapController.getMapHolder() != null) {
            mapController.clearActions();
        }
    }

    /**
     * Sends a null buffer through the same controller call that setTrafficEventData uses. The cast
     * types that null as a byte array.
     */
    @Override
    public void clearRealTrafficIcon() {
        if (mapController != null) {
            NavLog.log("clearRealTrafficIcon called");
            mapController.setTrafficEventData((byte[]) null);
        }
    }

    /**
     * Uses the default 500 ms duration with no callback.
     */
    @Override
    public final void animateCamera(final CameraUpdate cameraUpdate) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.animateCamera(cameraUpdate, 500, null);
    }

    /**
     * The full form: the other overloads forward here with 500 ms and their own callback or none.
     */
    @Override
    public void animateCamera(final CameraUpdate cameraUpdate, long duration, final CancelableCallback callback) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.animateCamera(cameraUpdate, duration, callback);
    }

    /**
     * Uses the fixed 500 ms duration while still passing the caller's callback.
     */
    @Override
    public void animateCamera(final CameraUpdate cameraUpdate, final CancelableCallback callback) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.animateCamera(cameraUpdate, 500, callback);
    }

    /**
     * The trailing true is the same flag that the five-argument overload takes from its caller as
     * mMapFixedScreenCenterNav.
     */
    @Override
    public final void animateToNaviPosition(final LatLng position, final float width, final float rotate) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.animateNavi(position, width, rotate, true);
    }

    /**
     * Returns 0 when destroyed; otherwise the camera controller computes the level from the
     * navigation camera parameters, density, height and 2D flag.
     */
    @Override
    public float calNaviLevel(NaviCameraParams params, float m_Density, int height, boolean is2DMode) {
        if (destroyed) {
            return 0f;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        return cameraController.calcNaviLevel(params, m_Density, height, is2DMode);
    }

    /**
     * Same as calNaviLevel2 but passes the extra naviZoomModeRatio to the camera controller; it
     * returns 0 when destroyed.
     */
    @Override
    public float calNaviLevel3(LatLng driverLocationPoint, LatLng destPoint, float carToDestAngle, float targetscale, int navHeight, int taskId, boolean navcarRateScale, float naviZoomModeRatio) {
        if (destroyed) {
            return 0f;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        return cameraController.calcNaviLevel(driverLocationPoint, destPoint, carToDestAngle, targetscale, navHeight, taskId, navcarRateScale, naviZoomModeRatio);
    }

    /**
     * Adds an explicit map level to the navigation animation and keeps the fixed-centre flag at
     * true.
     */
    @Override
    public final void animateToNaviPosition(final LatLng position, final float width, final float rotate, final float mapLevel) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.animateNavi(position, width, rotate, mapLevel, true);
    }

    /**
     * Passes the caller's fixed-centre flag instead of the constant true used by the shorter
     * overloads.
     */
    @Override
    public final void animateToNaviPosition(final LatLng position, final float width, final float rotate, final float mapLevel2, boolean mMapFixedScreenCenterNav) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.animateNavi(position, width, rotate, mapLevel2, mMapFixedScreenCenterNav);
    }

    /**
     * Same arguments as the five-argument animateToNaviPosition, but routed to animateNaviCustom
     * on the camera controller.
     */
    @Override
    public final void animateToNaviPosition2(final LatLng position, final float width, final float rotate,
                                             final float mapLevel, boolean mMapFixedScreenCenterNav) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.animateNaviCustom(position, width, rotate, mapLevel,
                mMapFixedScreenCenterNav);
    }

    /**
     * Creates a camera controller even when none exists yet, just to stop animations on it.
     */
    @Override
    public final void stopAnimation() {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.stopAnimation();
    }

    /**
     * Removes one route name segment by its id through the controller; clearRouteNameSegments
     * below removes them all.
     */
    @Override
    public void deleteRouteNameSegments(int suid) {
        if (mapController != null) {
            mapController.deleteRouteNameSegment(suid);
        }
    }

    @Override
    public void clearRouteNameSegments() {
        if (mapController != null) {
            mapController.clearRouteNameSegments();
        }
    }

    /**
     * Every link from controller to holder to map is checked, so this does nothing before the
     * engine map exists.
     */
    @Override
    public void setNaviCenter(int x, int y) {
        if (mapController != null && mapController.getMapHolder() != null && mapController.getMapHolder().getMap() != null) {
            mapController.getMapHolder().setNaviCenter(x, y);
        }
    }

    /**
     * Returns null when destroyed.
     */
    @Override
    public final CameraPosition getCameraPosition() {
        if (destroyed) {
            return null;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        return cameraController.getCameraPosition();
    }

    /**
     * A float taken from the controller, unlike getCurScaleLevel, which reads the integer zoom
     * level from the engine map.
     */
    @Override
    public float getMapScaleLevel() {
        return !destroyed && mapController != null ? mapController.getScaleLevel() : 0;
    }

    /**
     * Returns an empty string when destroyed; otherwise the camera controller looks up the name
     * for the point.
     */
    @Override
    public final String getCityName(LatLng latLng) {
        if (destroyed) {
            return "";
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        return cameraController.getCityName(latLng);
    }

    /**
     * Returns 0 when destroyed, which callers cannot tell apart from a real level of 0; the same
     * applies to getMinZoomLevel.
     */
    @Override
    public final float getMaxZoomLevel() {
        if (destroyed) {
            return 0;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        return cameraController.getMaxZoomLevel();
    }

    @Override
    public final float getMinZoomLevel() {
        if (destroyed) {
            return 0;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        return cameraController.getMinZoomLevel();
    }

    /**
     * Checks the controller and holder but not the map, then reads the integer zoom level from it;
     * it returns 0 when either of the first two is missing.
     */
    @Override
    public int getCurScaleLevel() {
        return mapController != null &&  mapController.getMapHolder() != null ? mapController.getMapHolder().getMap().getZoomLevel() : 0;
    }

    /**
     * Returns the sentinel LatLng(-1, -1) when the engine map is not available.
     */
    @Override
    public LatLng getRouteArrowFurthestPoint() {
        if (mapController != null && mapController.getMapHolder() != null && mapController.getMapHolder().getMap() != null) {
            return mapController.getMapHolder().getMap().getFurthestArrowPoint();
        }
        return new LatLng(-1, -1);
    }

    /**
     * The viewport's centre proportion is an offset from the middle of the view, so adding 0.5 and
     * multiplying by the width gives pixels. With a width of 1080, a proportion of 0 gives 540 and
     * 0.25 gives 810. Without a holder it falls back to half the width.
     */
    @Override
    public float getScreenCenterX() {
        if (mapController != null && mapController.getMapHolder() != null) {
            return (mapController.getMapHolder().getMap().getViewport().getCenterProportion().getX() + 0.5f) * getWidth();
        }
        return getWidth() * 0.5f;
    }

    /**
     * Same formula along the vertical axis. With a height of 1920 and a proportion of -0.1, the
     * result is 0.4 × 1920 = 768.
     */
    @Override
    public float getScreenCenterY() {
        if (mapController != null && mapController.getMapHolder() != null) {
            return (mapController.getMapHolder().getMap().getViewport().getCenterProportion().getY() + 0.5f) * getHeight();
        }
        return getHeight() *0.5f;
    }

    /**
     * Returns an empty Rect when there is no controller, for example after onDestroy.
     */
    @Override
    public Rect getMapPadding() {
        return mapController == null ? new Rect(0, 0, 0, 0) : mapController.getMapHolder().getMap().getPadding();
    }

    /**
     * Returns 0 when destroyed or when there is no controller, as getMapSkew does.
     */
    @Override
    public float getMapRotate() {
        return !destroyed && mapController != null ? mapController.getRotate() : 0;
    }

    @Override
    public float getMapSkew() {
        return !destroyed && mapController != null ? mapController.getSkew() : 0;
    }

    /**
     * Local traffic icon data reaches the controller only while the map is not destroyed.
     */
    @Override
    public void updateLocalTrafficIcon(TrafficEventModel[] events) {
        if (destroyed) {
            return;
        }
        if (mapController != null) {
            mapController.updateLocalTrafficIcon(events);
        }
    }

    /**
     * There is no destroyed check; after onDestroy the controller is null, so the call does
     * nothing.
     */
    @Override
    public void setTrafficEventData(byte[] dataBuffer) {
        if (mapController != null) {
            mapController.setTrafficEventData(dataBuffer);
        }
    }

    @Override
    public void setDrawPillarWith2DStyle(boolean is2DStyle) {
        if(destroyed||mapController == null){
            return;
        }
        if(is2DStyle){
            mapController.setDrawPillarWith2DStyle(is2DStyle);
        }

    }

    /**
     * Takes no argument; the controller decides which map type to apply.
     */
    @Override
    public void setMapMode() {
        if (mapController != null) {
            mapController.setMapType();
        }
    }

    /**
     * Forwarded as given whenever a controller exists; there is no destroyed check.
     */
    @Override
    public void setCompassMarkerHidden(boolean hidden) {
        if (mapController != null) {
            mapController.setCompassMarkerHidden(hidden);
        }
    }

    /**
     * All four values go to the controller unchanged.
     */
    @Override
    public void setNavigationLineMargin(float startRate, float endRate, float markerRate, float rouateDuration) {
        if (mapController != null) {
            mapController.setNavigationLineMargin(startRate, endRate, markerRate, rouateDuration);
        }
    }

    /**
     * Returns -1 when destroyed; otherwise the camera controller reports the type.
     */
    @Override
    public final int getMapType() {
        if (destroyed) {
            return -1;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        return cameraController.getMapType();
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    /**
     * Builds the location chain if needed, then asks the helper for its current fix. It returns
     * null when destroyed, and may return null from the helper.
     */
    @Override
    public final Location getMyLocation() {
        if (destroyed) {
            return null;
        }
        initLocationControls();
        return myLocationHelper.getLocation();
    }


    /**
     * A new executor is created on every call, wrapping the engine's map; it returns null when
     * destroyed or when there is no controller.
     */
    @Override
    public final AutoMapActionExecutor getNavAutoMapActionExecutor() {
        if (destroyed || mapController == null) {
            return null;
        }
        MapEngine mapEngine = (MapEngine) mapController.getMapEngine();
        return new AutoMapActionExecutor(mapEngine.getMap());
    }


    /**
     * One Projection per map is built on the controller and reused until destroyControls releases
     * it; after onDestroy this returns null.
     */
    @Override
    public final Projection getProjection() {
        if (destroyed) {
            return null;
        }
        if (projection == null) {
            projection = new Projection(mapController);
        }
        return projection;
    }

    /**
     * Builds the UiSettings wrapper once, creating the UI manager and control first if they are
     * missing. A manager created here has no locate listener attached, unlike the one from the
     * two-argument constructor.
     */
    @Override
    public final UiSettings getUiSettings() {
        if (destroyed) {
            return null;
        }

        if (uiSettings == null) {
            if (null == uiSettingControl) {
                if (null == uiSettingManager) {
                     View mapUIview = getMapHelper().getView();
                    uiSettingManager = new UiSettingManager(this.mapView, mapUIview);
                }
                uiSettingControl = new UiSettingControl(uiSettingManager);
            }
            uiSettings = new UiSettings(uiSettingControl);
        }
        return uiSettings;
    }

    private UiSettings uiSettings;

    /**
     * May return null, for example with the no-argument constructor before getUiSettings runs, or
     * after onDestroy.
     */
    public UiSettingManager getUiSettingManager(){
        return uiSettingManager;
    }

    /**
     * Builds the location chain as a side effect before reading its state; it returns false when
     * destroyed.
     */
    @Override
    public final boolean isMyLocationEnabled() {
        if (destroyed) {
            return false;
        }
        initLocationControls();
        return myLocationHelper.isEnabled();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Applies the update at once through the camera controller, with no duration or callback,
     * unlike animateCamera.
     */
    @Override
    public final void moveCamera(final CameraUpdate cameraUpdate) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.moveCamera(cameraUpdate);
    }

    /**
     * A second call returns at once because of the flag. Teardown runs in this order: camera
     * controller destroy, then controls, then layers, then the traffic observer is removed. The
     * flag is set last.
     */
    @Override
    public void onDestroy() {
        if (destroyed) {
            return;
        }

        if (cameraController != null) {
            cameraController.destroy();
        }

        destroyControls();
        releaseLayers();

        if (mapController != null) {
            mapController.clearTraffic();
        }
        // After this the shared manager no longer holds or calls this map.
        TrafficEventManager.getInstance().delObserver(this);
        destroyed = true;
    }

    /**
     * Each lifecycle method from here to onStop has the same shape: it ignores the call after
     * onDestroy and otherwise forwards to the camera controller, creating it if needed.
     */
    @Override
    public void onPause() {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.onPause();
    }

    @Override
    public void onRestart() {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.onRestart();
    }

    @Override
    public void onResume() {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.onResume();
    }

    @Override
    public void onStart() {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.onStart();
    }

    @Override
    public void onStop() {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.onStop();
    }


    /**
     * Removes a listener added by addMapGestureListener or setMapGestureListener.
     */
    @Override
    public final void removeMapGestureListener(final MapGestureListener listener) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.removeGestureListener(listener);
    }

    /**
     * Registers directly on the engine map, unlike setOnMapClickListener, which sets the listener
     * through the camera controller.
     */
    @Override
    public void addMapClickListener(MapClickListener listener) {
        this.mapController.getMapHolder().getMap().addClickListener(listener);
    }

    /**
     * Counterpart of addMapAllGestureListener.
     */
    @Override
    public final void removeMapGestureListener(final MapAllGestureListener listener) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.removeAllGestureListener(listener);
    }

    /**
     * Position, accuracy, bearing and the 2D flag go to the controller together; there is no
     * destroyed check.
     */
    @Override
    public void setLocationInfo(GeoPoint geoPoint, float accuracy, float bearing, boolean twoD) {
        if (mapController != null) {
            mapController.setLocationInfo(geoPoint, accuracy, bearing, twoD);
        }
    }

    /**
     * The flag is set on the helper's view cast to MapEngine, not on the camera controller.
     */
    @Override
    public final void setOnTapMapViewInfoWindowHidden(final boolean enabled) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        ((MapEngine) mapViewHelper.getView()).setOnTapMapViewInfoWindowHidden(enabled);
    }

    /**
     * Defaults to an animated move; use the three-argument overload to choose.
     */
    @Override
    public void setMapScreenCenterProportion(float centerx, float centery) {
        if (destroyed) {
            return;
        }

        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }

        cameraController.setMapScreenCenterProportion(centerx, centery,true);

    }

    @Override
    public void setMapScreenCenterProportion(float centerx, float centery, boolean isMoveAnimation) {
        if (destroyed) {
            return;
        }

        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }

        cameraController.setMapScreenCenterProportion(centerx, centery,isMoveAnimation);
    }

    /**
     * Forwards the proportion pair to the camera controller; setNaviFixingProportion2D is the 2D
     * counterpart.
     */
    @Override
    public void setNaviFixingProportion(float x, float y) {
        if(destroyed){
            return;
        }
        if(cameraController == null){
            cameraController = new CameraController(mapController);
        }

        cameraController.setNaviFixingProportion(x,y);
    }

    @Override
    public void setNaviFixingProportion2D(float x, float y) {
        if(destroyed){
            return;
        }
        if(cameraController == null){
            cameraController = new CameraController(mapController);
        }

        cameraController.setNaviFixingProportion2D(x,y);
    }

    /**
     * Passed to the camera controller, which is created if needed.
     */
    @Override
    public final void setInfoWindowStillVisible(boolean infoWindowStillVisible) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.setInfoWindowStillVisible(infoWindowStillVisible);
    }

    /**
     * Builds the marker layer and control if needed, so the setting is in place before any marker
     * is added. It returns early when the view or the helper is missing.
     */
    @Override
    public void setInfoWindowUnique(boolean isInfoWindowUnique) {
    	if (destroyed) {
           return;
        }
        if(markerLayer == null){
            if(mapView == null || mapViewHelper == null){
                return;
            }
            markerLayer = new MarkerLayer(mapView,mapViewHelper.getView());
        }
        if(markerControl == null){
            markerControl = new MarkerControl(markerLayer);
        }
        markerControl.setInfoWindowUnique(isInfoWindowUnique);
    }

    /**
     * Builds the location chain if needed and hands the source to the helper, which reads fixes
     * from it.
     */
    @Override
    public final void setLocationSource(final LocationSource mLocationSource) {
        if (destroyed) {
            return;
        }
        initLocationControls();
        myLocationHelper.setLocationSource(mLocationSource);
    }

    @Override
    public final void setLogoLeftMargin(int leftmargin) {
    }

    @Override
    public final void setLogoBottomMargin(int bottommargin) {
    }


    @Override
    public final void setLogoMarginRate(int pivot, float marginRate) {
    }

    @Override
    public float getLogoMarginRate(int pivot) {
        return -1f;
    }

    @Override
    public final void setLogoVisible(boolean visible) {
    }

    /**
     * Takes effect only when the UI setting control exists, as with the margin variant below.
     */
    @Override
    public final void setLogoAnchor(int gravity) {
        if (destroyed) {
            return;
        }
        if (uiSettingControl != null) {
            uiSettingControl.setLogoAnchor(gravity);
        }
    }

    @Override
    public final void setLogoAnchorWithMargin(int anchor, int leftMargin,
                                              int topMargin, int rightMargin, int bottomMargin) {
        if (destroyed) {
            return;
        }
        if (uiSettingControl != null) {
            uiSettingControl.setLogoAnchorWithMargin(anchor, leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }

    /**
     * Adds the listener, exactly like addMapGestureListener; earlier listeners stay registered.
     */
    @Override
    @Deprecated
    public final void setMapGestureListener(final MapGestureListener mMapGestureListener) {

        addMapGestureListener(mMapGestureListener);

    }

    /**
     * Centre coordinates and scale go to the controller in one call.
     */
    @Override
    public void setMapCenterAndScale(final float x, final float y, final float scaleLevel) {
        if (!destroyed && mapController != null) {
            mapController.setCenterAndScale(x, y, scaleLevel);
        }
    }

    /**
     * Writes a static field on StatisticsManager, so the setting applies process-wide rather than
     * to this map.
     */
    @Override
    public void setMapEventApollo(boolean isOpen) {
        StatisticsManager.isOpen = isOpen;
    }

    /**
     * Disabling is always forwarded. Enabling is forwarded only when the helper reports that
     * location is off, so repeated enable calls do not re-enable it.
     */
    @Override
    public final void setMyLocationEnabled(final boolean enabled) {
        if (!destroyed) {
            initLocationControls();
            if (!enabled) {
                myLocationHelper.disable();
            } else {
                if (!isMyLocationEnabled()) {
                    myLocationHelper.enable();
                }
            }
        }
    }

    @Override
    public void setLanguage(int language) {
        mapController.setLanguage(language);
    }

    @Override
    public int getLanguage() {
        return mapController.getLanguage();
    }

    /**
     * Passed to the controller when one exists; there is no destroyed check.
     */
    @Override
    public void setModNav(boolean isNav) {
        if (this.mapController != null)
            mapController.setNavMode(isNav);
    }

    /**
     * The same flag also goes to the label marker handler, so labels follow the map's mode. During
     * construction the handler does not exist yet and only the controller is set.
     */
    @Override
    public void setModDark(boolean isDark) {
        if (this.mapController != null) {
            this.mapController.setDarkMode(isDark);
            if (labelMarkerCallback != null) {
                labelMarkerCallback.setDarkMode(isDark);
            }
        }
    }

    /**
     * Installs the frame listener on the engine map once the holder exists.
     */
    @Override
    public void setFrameCallback(MapFrameListener callback) {
        if (mapController != null && mapController.getMapHolder() != null)
            mapController.getMapHolder().getMap().setFrameCallback(callback);
    }

    /**
     * Passed to the camera controller, which is created if needed.
     */
    @Override
    public final void setSatelliteEnabled(boolean enabled) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.setSatelliteEnabled(enabled);
    }

    /**
     * Ignored when destroyed or when no UI setting control exists.
     */
    @Override
    public final void setScaleAnchor(final int anchor) {
        if (!destroyed && uiSettingControl != null) {
            uiSettingControl.setScaleAnchor(anchor);
        }
    }

    @Override
    public final void setScaleAnchorWithMargin(final int anchor,
            final int leftMargin, final int topMargin, final int rightMargin,
            final int bottomMargin) {
        if (!destroyed && uiSettingControl != null) {
            uiSettingControl.setScaleAnchorWithMargin(anchor, leftMargin, topMargin, rightMargin,
                    bottomMargin);
        }
    }

    @Override
    public void setScaleCenter(float middleX, float middleY) {
        if (!destroyed && mapController != null) {
            mapController.setScaleCenter(middleX, middleY);
        }
    }

    /**
     * The four colour values go to the controller in the order smooth, slow, congested, blocked.
     */
    @Override
    public void setTrafficColor(int smooth, int slow, int congested, int blocked) {
        if (destroyed) {
            return;
        }
        if (mapController != null) {
            mapController.setTrafficColor(smooth, slow, congested, blocked);
        }
    }

    /**
     * Passed to the camera controller, which is created if needed.
     */
    @Override
    public final void setTrafficEnabled(boolean enabled) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.setTrafficEnabled(enabled);
    }

    /**
     * The flag is stored first, then the shared manager either shows or clears this map's local
     * icons. There is no destroyed check, so this also reaches the manager after onDestroy.
     */
    @Override
    public void setShowFakeTrafficEvent(boolean showFakeTrafficEvent) {
        this.showFakeTrafficEvent = showFakeTrafficEvent;
        if (this.showFakeTrafficEvent) {
            TrafficEventManager.getInstance().showTrafficLocalIcon(this);
        } else {
            TrafficEventManager.getInstance().clearLocalTrafficIcon(this);
        }
    }

    @Override
    public boolean isShowFakeTrafficEvent() {
        return showFakeTrafficEvent;
    }

    /**
     * The flag is stored even without a controller. With one, visibility is forwarded, and hiding
     * also clears the traffic data currently drawn.
     */
    @Override
    public void setShowTrafficEvent(boolean showTrafficEvent) {
        this.showTrafficEvent = showTrafficEvent;
        if (mapController != null) {
            mapController.setTrafficEventVisible(showTrafficEvent);
            if (!this.showTrafficEvent) {
                mapController.clearTraffic();
            }
        }
    }

    @Override
    public boolean isShowTrafficEvent() {
        return showTrafficEvent;
    }

    /**
     * Gated by showTrafficEvent only; showFakeTrafficEvent plays no part here.
     */
    @Override
    public void showLocalTrafficIcon() {
        if (showTrafficEvent) {
            NavLog.log("showLocalTrafficIcon() called from DidiMap_V1");
            TrafficEventManager.getInstance().showTrafficLocalIcon(this);
        }
    }

    /**
     * Sets the engine map's zoom-in tap-centre option; setZoomOutTapCenterSwitch below does the
     * same for zoom out.
     */
    @Override
    public void setZoomInTapCenterSwitch(boolean switchValue) {
        this.mapController.getMapHolder().getMap().setZoomInTapCenter(switchValue);
    }

    @Override
    public void setZoomOutTapCenterSwitch(boolean switchValue) {
        this.mapController.getMapHolder().getMap().setZoomOutTapCenter(switchValue);
    }

    /**
     * The screenshot is produced through the camera controller and delivered through the given
     * Handler in the requested bitmap config. There is no destroyed check.
     */
    @Override
    public void getScreenShot(Handler handler, Bitmap.Config formatTo) {
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.getScreenShot(handler, formatTo);
    }

    /**
     * Returns an empty string when destroyed.
     */
    @Override
    public String getVersion() {
        if (destroyed) {
            return "";
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        return cameraController.getVersion();
    }

    /**
     * A null listener is ignored. cameraController is used without being created here; the
     * two-argument constructor creates it through setOnlableMarkerCallback.
     */
    @Override
    public void addModeListener(final OnMapModeListener listener) {
        if (listener != null) {
            cameraController.addModeListener(listener);
        }
    }

    /**
     * Returns 0 when destroyed and -1 when either corner is null, so the two cases can be told
     * apart.
     */
    @Override
    public final float getZoomToSpanLevel(final LatLng leftLatLng, final LatLng rightLatLng) {
        if (destroyed) {
            return 0;
        }
        if (leftLatLng == null || rightLatLng == null) {
            return -1;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        return cameraController.getZoomToSpanLevel(leftLatLng, rightLatLng);
    }

    /**
     * Builds the marker layer and control if needed, since the manager belongs to the marker
     * control.
     */
    @Override
    public final InfoWindowAnimationManager getInfoWindowAnimationManager() {
        if (destroyed) {
            return null;
        }
        if (markerLayer == null) {
            markerLayer = new MarkerLayer(mapView, mapViewHelper.getView());
        }
        if (markerControl == null) {
            markerControl = new MarkerControl(markerLayer);
        }
        return markerControl.getInfoWindowAnimationManager();
    }

    /**
     * Single-value form; the two-argument overload sets top and left separately.
     */
    @Override
    public void setCompassExtraPadding(int extra) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.setCompassExtraPadding(extra);
    }

    @Override
    public void setCompassExtraPadding(int topExtra, int leftExtra) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.setCompassExtraPadding(topExtra, leftExtra);
    }

    /**
     * Translates visibility into the 2D pillar style call, passing the inverse of the flag.
     */
    @Override
    public void setPillarVisible(boolean visible) {
        setDrawPillarWith2DStyle(!visible);
    }

    /**
     * Each listener setter from here to setOnMapLongClickListener ignores the call after onDestroy
     * and stores the listener on the camera controller.
     */
    @Override
    public void setOnCompassClickedListener(final CompassClickedListener listener) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.setOnCompassClickedListener(listener);
    }

    @Override
    public void setOnCameraChangeListener(final CameraChangeListener listener) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.setOnCameraChangeListener(listener);
    }

    /**
     * Builds the location chain when the control is missing, because the listener is stored on
     * MyLocationControl.
     */
    @Override
    public void setOnMyLocationChangeListener(MyLocationChangeListener listener) {
        if (destroyed) {
            return;
        }
        if (myLocationControl == null) {
            initLocationControls();
        }
        myLocationControl.setListener(listener);
    }

    @Override
    public void setOnMapClickListener(MapClickListener listener) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.setOnMapClickListener(listener);
    }

    @Override
    public void setOnMapLongClickListener(MapLongClickListener listener) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.setOnMapLongClickListener(listener);
    }

    /**
     * Returns the screen bounds for the given element ids, or null when destroyed.
     */
    @Override
    public List<Rect> getElementScreenBound(List<String> listid) {
        if (destroyed) {
            return null;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        return cameraController.getElementScreenBound(listid);
    }

    /**
     * Returns null unless the marker, the controller and MapUtil's stored context are all present.
     * The marker computes its own bounds against the engine map's screen rectangle.
     */
    @Override
    public Rect getMarkerBound(Marker marker) {
        Rect rect = null;
        if (marker != null && mapController != null && MapUtil.m_Context != null) {
            rect = marker.getScreenBound(mapController.getMapHolder().getMap().getScreenRect(), MapUtil.m_Context);
        }

        return rect;
    }

    /**
     * Returns null when there is no controller or no marker.
     */
    @Override
    public GeoPoint getMarkerGeoPoint(Marker marker) {
        return mapController != null && marker != null ? mapController.getMarkerGeoPoint(marker) : null;
    }

    /**
     * Returns null under the same conditions as getMarkerGeoPoint.
     */
    public DoublePoint getMarkerScreenPoint(Marker marker) {
        return mapController != null && marker != null ? mapController.getMarkerScreenPoint(marker) : null;
    }

    /**
     * The callback is stored on the camera controller only. The field labelMarkerCallback is set
     * separately in the constructor, so getLableMarkerCallback returns that handler, not one
     * passed here later.
     */
    public final void setOnlableMarkerCallback(LabelMarkerCallback callback) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.setLabelMarkerCallback(callback);
    }

    @Override
    public LabelMarkerCallback getLableMarkerCallback() {
        return labelMarkerCallback;
    }

    @Override
    public void setOnMapLoadedCallback(MapLoadedCallback callback) {
        if (destroyed) {
            return;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        cameraController.setOnMapLoadedCallback(callback);
    }

    /**
     * Set to the LabelMarkerHandler in the two-argument constructor; setModDark and releaseLayers
     * reach it through this field.
     */
    private LabelMarkerCallback labelMarkerCallback;

    /**
     * Applied straight to the engine map once every link exists; setSkewAngle follows the same
     * path.
     */
    @Override
    public void setRotateAngle(float mapRotate) {
        if (mapController != null && mapController.getMapHolder() != null && mapController.getMapHolder().getMap() != null) {
            mapController.getMapHolder().getMap().setRotate(mapRotate);
        }
    }

    @Override
    public void setSkewAngle(float mapSkew) {
        if (mapController != null && mapController.getMapHolder() != null && mapController.getMapHolder().getMap() != null) {
            mapController.getMapHolder().getMap().setSkew(mapSkew);
        }
    }

    /**
     * Forwarded to the controller whenever one exists.
     */
    @Override
    public void setRouteNameVisiable(boolean visible) {
        if (mapController != null) {
            mapController.setRouteNameVisible(visible);
        }
    }

    /**
     * Sets the engine map's centre only when every link down to the map exists; getCenter reads it
     * back, returning null when any link is missing.
     */
    @Override
    public void setCenter(GeoPoint centerPoint) {
        if (mapController != null) {
            if (mapController.getMapHolder() != null && mapController.getMapHolder().getMap() != null) {
                mapController.getMapHolder().getMap().setCenterPoint(centerPoint);
            }
        }
    }

    @Override
    public GeoPoint getCenter() {
        if (mapController != null) {
            if (mapController.getMapHolder() != null && mapController.getMapHolder().getMap() != null) {
                return mapController.getMapHolder().getMap().getCenter();
            }
        }
        return null;
    }

    /**
     * Takes integer coordinate bounds plus three reference points and returns a level, or 0 when
     * destroyed.
     */
    @Override
    public float calcuteZoomToSpanLevel(int minlon, int maxlon, int minlan, int maxlan, LatLng east, LatLng west, LatLng center) {
        if (destroyed) {
            return 0f;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        return cameraController.calculateZoomSpanLevel(minlon, maxlon, minlan, maxlan, east, west, center);
    }

    /**
     * Returns a full CameraPosition fitted to the span elements and points within the given
     * bounds, or null when destroyed.
     */
    @Override
    public CameraPosition calculateZoomToSpanLevel(List<SpanElement> elements, List<LatLng> latLngs, int maxLon, int minLon, int maxLat, int minLat) {
        if (destroyed) {
            return null;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        return cameraController.calculateZoomToSpanLevel(elements, latLngs, maxLon, minLon, maxLat, minLat);
    }

    /**
     * Logs the four values, then applies them with sideAnimation set to false.
     */
    @Override
    public void setMapPadding(int left, int top, int right, int bottom) {
        if (mapController != null) {
            NavLog.log("navsdk", "setMapPadding() called with: left = [" + left + "], top = [" + top + "], right = [" + right + "], bottom = [" + bottom + "]");
            mapController.setPadding(left, top, right, bottom, false);
        }
    }

    /**
     * Same as above, but the caller chooses sideAnimation.
     */
    @Override
    public void setMapPadding(int left, int top, int right, int bottom, boolean sideAnimation) {
        if (mapController != null) {
            NavLog.log("navsdk", "setMapPadding() called with: left = [" + left + "], top = [" + top + "], right = [" + right + "], bottom = [" + bottom + "]");
            mapController.setPadding(left, top, right, bottom, sideAnimation);
        }
    }

    /**
     * Each padding getter returns 0 when there is no controller, for example after onDestroy.
     */
    @Override
    public int getmPaddingBottom() {
        return mapController == null ? 0 : mapController.getPaddingBottom();
    }

    @Override
    public int getmPaddingLeft() {
        return mapController == null ? 0 : mapController.getPaddingLeft();
    }

    @Override
    public int getmPaddingRight() {
        return mapController == null ? 0 : mapController.getPaddingRight();
    }

    @Override
    public int getmPaddingTop() {
        return mapController == null ? 0 : mapController.getPaddingTop();
    }

    /**
     * Returns 0 when destroyed; calNaviLevel3 is the same call with an extra zoom ratio.
     */
    @Override
    public float calNaviLevel2(LatLng driverLocationPoint, LatLng destPoint, float carToDestAngle, float targetscale, int navHeight, int taskId, boolean navcarRateScale) {
        if (destroyed) {
            return 0f;
        }
        if (cameraController == null) {
            cameraController = new CameraController(mapController);
        }
        return cameraController.calcNaviLevel(driverLocationPoint, destPoint, carToDestAngle, targetscale, navHeight, taskId, navcarRateScale);
    }

    /**
     * A null reference point returns 0 before the controller is used.
     */
    @Override
    public float getLocationRadius(double location, LatLng refLL) {
        if(refLL == null){
            return 0f;
        }
        return mapController.calcLocationRadius(location, refLL);
    }

    /**
     * Ignored when destroyed or when there is no controller.
     */
    @Override
    public void setOnTop(boolean isOnTop) {
        if (!destroyed && mapController != null) {
            mapController.setOnTop(isOnTop);
        }
    }

    /**
     * Returns null when there is no controller or no marker.
     */
    @Override
    public List<LatLng> getInfoWindowBoderPoints(Marker marker) {
        return mapController == null || marker == null ? null : mapController.getInfoWindowBorderPoints(marker);
    }

    /**
     * Returns null for a null marker; otherwise the marker layer computes the border points from
     * the marker's own points.
     */
    @Override
    public List<LatLng> getBounderPoints(Marker marker) {
        List<LatLng> bounderPoints = new ArrayList<LatLng>();
        if (marker == null) {
            return null;
        }
        bounderPoints = markerLayer.getBounderPoints(marker.getPoints());
        return bounderPoints;
    }

}
