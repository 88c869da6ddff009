/*
 * Coordinates driving guidance on a map: a NaviManager searches routes and runs guidance, a
 * NaviOverlay draws routes, the car marker and the camera, and this controller passes settings and
 * events between them and its caller. Route searches run as RouteRequestTask objects.
 * startRouteSearch starts one directly, and NavRequestRunnable starts one and retries failures
 * after a growing delay; routeLock guards the single tracked in-flight task, and the stopped flag
 * aborts it. After start(), one runnable fetches traffic for the current route every 60 seconds
 * and another reports when responses stop arriving. Most view calls need createOverlay first;
 * padding and options set earlier are held until then.
 */
package com.didi.hawiinav.driver;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.log.LoggerInit;
import com.didi.hawiinav.common.NaviEventTracker;
import com.didi.hawiinav.common.NaviToggles;
import com.didi.hawiinav.core.HawiiLog;
import com.didi.hawiinav.core.NaviPointFactory;
import com.didi.hawiinav.core.RouteSelectListener;
import com.didi.hawiinav.outer.navigation.NavRoute;
import com.didi.hawiinav.outer.navigation.NaviManager;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.MapEventListener;
import com.didi.map.outer.map.MapHandle;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.CameraState;
import com.didi.navi.api.model.NaviOrder;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.RouteLineOption;
import com.didi.navi.core.model.NaviPoint;
import com.didi.navi.api.MapMarker;
import com.didi.navi.api.NavCounters;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.api.PlanarPoint;
import com.didi.navi.api.RouteSegment;
import com.didi.navi.api.TrafficEvent;
import com.didi.navi.api.model.NaviEventListener;
import com.didi.navi.order.OrderCallback;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.NaviOverlay;
import com.didi.map.alpha.maps.internal.MapEngine;
import com.didi.map.common.DayNight;
import com.didi.map.constant.NaviMapConfig;
import com.didi.map.core.task.MapTask;
import com.didi.map.outer.map.NaviMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.NavOverlayOptions;
import com.didi.map.outer.model.OverlayMarker;
import com.didi.map.route.NavMapController;
import com.didi.map.route.callback.MapOverlayController;
import com.didi.map.route.callback.RouteEventListener;
import com.didi.map.route.callback.RouteLoadListener;
import com.didi.map.route.callback.RouteUpdateListener;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.model.NaviSettings;
import com.didi.navi.api.model.RouteRequestOptions;
import com.didi.hawiinav.launch.params.NaviLaunchParams;
import com.didi.navi.api.NaviViewCallback;
import com.didi.navi.api.NavigationGlobal;
import com.didi.navi.api.RoutePoint;
import com.didi.navi.api.TtsListener;
import com.didi.navi.api.LatestLocationListener;
import com.didi.navi.order.RouteResponse;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.OrderRouteApi;

/**
 * Serves two roles: as the RouteSelectListener registered with its own NaviManager, and as the
 * NavMapController the caller drives. Every runnable it schedules goes through mainHandler, so
 * retries, traffic refresh, the watchdog and location handling all run on the Android main thread,
 * in turn with touch events.
 */
public class DriverController implements RouteSelectListener, NavMapController {
    public static final int MAX_RETRY_COUNT = 15;
    private Context appContext;
    private NaviOverlay naviOverlay;
    private MapOverlayController overlayController;
    /**
     * The route request tracked for cancellation, or null when none is tracked. It is read and
     * written under routeLock. NavRequestRunnable starts a new task only while this is null, so at
     * most one tracked request runs at a time.
     */
    private RouteRequestTask routeRequestTask;
    private MapView mapContainer;
    private NavRoute currentRoute;
    /**
     * Number of ACTION_MOVE events since the last ACTION_DOWN on the map surface. The touch
     * listener uses it to tell a drag from a tap.
     */
    private int touchCount;
    /**
     * Follow-mode state captured when a drag or a compass click suspends auto follow.
     * resumeOverlayRunnable turns follow back on only when this is true.
     */
    private boolean wasVisible;
    /**
     * Delay in milliseconds before resumeOverlayRunnable runs after a drag or compass click, 5000
     * by default.
     */
    private int resumeDelay;
    private Handler mainHandler;
    /**
     * Latest location handed to showRoute, held in one reused instance. Non-first route searches
     * use it as the start point, speed and bearing; it stays null until the first fix.
     */
    private GpsPoint gpsPoint;
    private GpsPoint prevGpsPoint;
    private LatLng destination;
    private List<LatLng> waypoints;
    /**
     * Furthest segment index reached, taken from onSegmentEvent. It is -1 until the first forward
     * step, and collectPassedPoints returns null while it is negative.
     */
    private int routeSegmentIndex;
    /**
     * Overlay options stored while no overlay exists. createOverlay applies them, and so does
     * every later attachOverlay call, because the field is not cleared after use.
     */
    private NavOverlayOptions pendingOptions;
    /**
     * Travel mode passed to route search. The value "bus" lets a search run without a destination
     * or a GPS fix.
     */
    private String travelMode;
    /**
     * A failed request is retried while retryCount is at most this value; the default is 27.
     */
    private int retryLimit;
    /**
     * Set by setAutoCenter. When true, results of non-first searches become the current route and
     * are drawn automatically.
     */
    private boolean autoSelectRoute;
    /**
     * When true, every navigation state change from NaviManager resets retryCount and posts a
     * fresh first request.
     */
    private boolean retryEnabled;
    /**
     * Counts requests started by NavRequestRunnable since the last reset. It is reset to 0 when a
     * request returns a non-null route list, or on a navigation state change while retryEnabled
     * holds.
     */
    private int retryCount;
    /**
     * Zero-length array used only as a lock object. It guards routeRequestTask and the removal of
     * the pending retry.
     */
    private byte[] routeLock;
    /**
     * Set by stopRouteRequests and cleared by resetStopped. Every RouteRequestTask reads it
     * through isAborted, both before searching and when handling results.
     */
    private boolean stopped;
    private boolean enableDynamic;
    /**
     * Copied from the parse info of the last non-first search that returned one; isReady reports
     * it.
     */
    private boolean mandatoryNavi;
    private boolean enableTolls;
    private boolean enableTraffic;
    /**
     * True from onPreExecute of a first request until its results, or its abort, are handled;
     * isMoving returns it.
     */
    private boolean requesting;
    private RouteLoadListener trafficListener;
    private RouteUpdateListener routeUpdateListener;
    private RouteSelectCallback routeSelectCallback;
    private TrafficRequestTask trafficRequestTask;
    /**
     * Wall-clock time in milliseconds of the last non-null route response. It stays 0 until one
     * arrives, so every watchdog check before then counts as stale.
     */
    private long lastTrafficTime;
    /**
     * Number of consecutive watchdog checks that found no response within 60 seconds.
     */
    private int trafficTimeoutCount;
    /**
     * Set when the watchdog gives up after three stale checks; the next setRouteResponse call
     * restarts the watchdog and clears it.
     */
    private boolean trafficTimedOut;
    private NaviViewCallback naviViewListener;
    private View.OnTouchListener touchListener;
    private int tempCounter;
    private Runnable resumeOverlayRunnable;
    private NaviMap.OnCompassClickedListener compassClickListener;
    Runnable trafficCheckRunnable;
    private NaviManager.StateListener overlayListener;
    private Runnable trafficRefreshRunnable;
    /**
     * Padding held by setPadding while no overlay exists; createOverlay applies it once and clears
     * this flag. Only the latest four values are kept.
     */
    private boolean pendingPadding;
    private int padLeft;
    private int padTop;
    private int padRight;
    private int padBottom;
    /**
     * Last location processed on the main thread. setDayNightAutoSwitch uses it to decide day or
     * night again without waiting for a new fix.
     */
    LatLng lastLocation;
    private NaviManager.RouteCallback routeCallback;
    RouteEventListener routeEventListener;
    /**
     * One-shot override for the retry delay. Any non-zero value makes the next nextRetryDelay call
     * return a random 45 to 120 seconds and clears the field. A value from 20000 up to 29999 stops
     * retrying when handleRoutes sees it after a failure, and is cleared there.
     */
    private int forcedDelay;
    /**
     * Zoom level held so createOverlay can apply it to a new overlay; getZoomLevel returns it
     * truncated.
     */
    private float zoomLevel;
    /**
     * The retry request currently posted on mainHandler. Each path that posts a new one first
     * removes this one, so a new schedule replaces the older one instead of adding to it.
     */
    private NavRequestRunnable retryRunnable;
    @NonNull
    private final NaviManager naviManager;
    MapEngine mapEngine;

    /**
     * Sets default state, builds every listener and runnable that later methods post or register,
     * and then creates the NaviManager. The listeners exist before the manager, so registering
     * them at the end cannot expose a null field to the manager.
     */
    public DriverController(Context context) {
        this.appContext = null;
        this.naviOverlay = null;
        this.overlayController = null;
        this.routeRequestTask = null;
        this.mapContainer = null;
        this.currentRoute = null;
        this.touchCount = 0;
        this.wasVisible = false;
        this.resumeDelay = 5000;
        // Bound to the main looper, so every runnable posted here runs on the Android main thread,
        // whichever thread posts it.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.gpsPoint = null;
        this.prevGpsPoint = null;
        this.destination = null;
        this.waypoints = null;
        this.routeSegmentIndex = -1;
        this.travelMode = "";
        this.retryLimit = 27;
        this.autoSelectRoute = true;
        this.retryEnabled = true;
        this.retryCount = 0;
        this.routeLock = new byte[0];
        this.stopped = false;
        this.enableDynamic = false;
        this.mandatoryNavi = false;
        this.enableTolls = false;
        this.enableTraffic = true;
        this.requesting = false;
        this.trafficListener = null;
        this.routeUpdateListener = null;
        this.routeSelectCallback = null;
        this.trafficRequestTask = null;
        this.lastTrafficTime = 0L;
        this.trafficTimeoutCount = 0;
        this.trafficTimedOut = false;
        // Relays each guidance event from NaviManager to overlayController; setOverlayController
        // registers it with the manager. Every callback checks overlayController for null first,
        // so events do nothing while no controller is set.
        this.naviViewListener = new NaviViewCallback() {
            @Override
            public void onMessage(String message) {
                if (DriverController.this.overlayController != null && message != null) {
                    DriverController.this.overlayController.removeLabel(message);
                }
            }

            @Override
            public void onStart() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.commit();
                }
            }

            @Override
            public void onTimeChanged(int state) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setOpacity(state);
                }
            }

            @Override
            public void onLocationChanged(LatLng position) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.addPoint(position);
                }
            }

            @Override
            public void onTrafficData(RouteResponse response) {
                // Parses the response bytes as a DriverOrderRouteRes protocol buffer. Only a
                // non-empty event field is passed on, as raw bytes, to setTrafficEventData. A
                // parse failure is printed and otherwise ignored, so the map keeps its previous
                // traffic events.
                if (response != null && response.routeData != null) {
                    try {
                        OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(response.routeData);
                        if (res != null && res.getEvent() != null && res.getEvent().size() > 0) {
                            DriverController.this.setTrafficEventData(res.getEvent().toByteArray());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTrafficEvent(TrafficEvent event) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.disableTraffic();
                }
            }

            @Override
            public void onCameraChanged(PlanarPoint info) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.addOverlay(info);
                }
            }

            @Override
            public void onNotice(String roadName) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.selectByTag(roadName);
                }
            }

            @Override
            public void onEventWithCode(String routeId, int speedLimit) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setColorByTag(routeId, speedLimit);
                }
            }

            @Override
            public void onTimeUpdate(String routeId, int status, long[] values) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setOverlayIds(status, values);
                }
            }

            @Override
            public void onIconEvent(String routeId, Drawable image) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setBackgroundIcon(routeId, image);
                }
            }

            @Override
            public void onSegmentEvent(String routeId, RouteSegment state, NavCounters turnInfo) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.addLabel(routeId, state, turnInfo);
                }
                // Only forward steps are recorded. For example, a segment from 3 to 5 stores 5,
                // while one from 5 to 5 or from 5 to 4 leaves the index as it was.
                if (state != null && state.toIndex > state.fromIndex) {
                    DriverController.this.routeSegmentIndex = state.toIndex;
                }
            }

            @Override
            public void onMarkerEvent(String routeId, MapMarker laneInfo) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setLabelStyle(routeId, laneInfo);
                }
            }

            @Override
            public void onAction(String routeId, String text) {
                if (DriverController.this.overlayController != null && text != null) {
                    DriverController.this.overlayController.focusTag(text);
                }
            }

            @Override
            public void onTrafficEvents(String routeId, ArrayList<TrafficEvent> events) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setLabelItems(routeId, events);
                }
            }

            @Override
            public void onRouteUpdated(ArrayList<Integer> indexes, ArrayList<LatLng> points) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setIndexedPoints(indexes, points);
                }
            }

            @Override
            public void onFlagChanged(boolean available) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setEnabled(available);
                }
            }

            @Override
            public void onFlagChangedWithCode(boolean weak, int level) {
                if (DriverController.this.overlayController != null) {
                }
            }

            public void onRoadEventHidden() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.disableTraffic();
                }
            }

            @Override
            public void onWarning(String roadName) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.removeByTag(roadName);
                }
            }

            @Override
            public void onNoticeWithCode(String routeId, int distance) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setZIndex(distance);
                }
            }

            @Override
            public void onNoticeWithIcon(String routeId, Drawable image) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setIconByTag(routeId, image);
                }
            }

            @Override
            public void onVisibilityChanged(boolean success) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setDraggable(success);
                }
            }

            @Override
            public void onRoutePlanned() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.attachMap();
                }
            }

            public void onDirectionText(String text) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.hideByTag(text);
                }
            }

            @Override
            public void onWarningWithCode(String routeId, int time) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.removeOverlay(time);
                }
            }

            @Override
            public void onScreenChanged(boolean inTunnel) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setFlat(inTunnel);
                }
            }

            @Override
            public void onArriveDestination() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.hideAll();
                }
            }

            @Override
            public void onDayNightChanged(boolean follow) {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setClickable(follow);
                }
            }

            @Override
            public void onReroute() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.clearAll();
                }
            }

            @Override
            public void onCameraUpdated() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.clearSelection();
                }
            }

            @Override
            public void onLaneChanged() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.showAll();
                }
            }

            @Override
            public void onRoadChanged() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.detachMap();
                }
            }

            @Override
            public void onCarMoved() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.refresh();
                }
            }

            @Override
            public void onNaviCanceled() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.destroy();
                }
            }

            @Override
            public void onRouteChanged() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.enableTraffic();
                }
            }

            @Override
            public void onTrafficUpdated() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setEnabled(false);
                }
            }

            @Override
            public void onLightChanged() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.setEnabled(true);
                }
            }

            public void onSpeedWarning() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.enable3D();
                }
            }

            public void onSpeedNormal() {
                if (DriverController.this.overlayController != null) {
                    DriverController.this.overlayController.disable3D();
                }
            }
            @Override
            public int onFeed(NaviPoint feed) {
                return 0;
            }

            @Override
            public void onNaviPaused() {
            }

            @Override
            public void onNaviResumed() {
            }

            @Override
            public void onNaviFinished() {
            }
        };
        // Dragging the map pauses auto follow and restores it after a delay.
        this.touchListener = new View.OnTouchListener() {
            // On ACTION_DOWN the move count returns to 0, and each ACTION_MOVE adds one. From the
            // third move on, as long as an overlay exists, every move records the current follow
            // state, turns follow off and restarts the resume timer. The timer therefore counts
            // resumeDelay from the most recent move.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    DriverController.this.touchCount = 0;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    DriverController.this.touchCount++;
                }

                if (DriverController.this.touchCount > 2 && DriverController.this.hasOverlay()) {
                    DriverController.this.wasVisible = DriverController.this.isAutoFollow();
                    DriverController.this.setAutoFollow(false);
                    DriverController.this.mainHandler.removeCallbacks(DriverController.this.resumeOverlayRunnable);
                    DriverController.this.mainHandler.postDelayed(DriverController.this.resumeOverlayRunnable, (long) DriverController.this.resumeDelay);
                }

                // Returning false leaves the event unconsumed, so the map surface still handles
                // the drag.
                return false;
            }
        };
        this.tempCounter = 0;
        // Turns follow mode back on only if an overlay exists and the state captured by the last
        // drag or compass click was following.
        this.resumeOverlayRunnable = new Runnable() {
            @Override
            public void run() {
                if (DriverController.this.hasOverlay() && DriverController.this.wasVisible) {
                    DriverController.this.setAutoFollow(true);
                }

            }
        };
        // A compass click suspends follow mode the same way a drag does, but a single click is
        // enough.
        this.compassClickListener = new NaviMap.OnCompassClickedListener() {
            @Override
            public void onCompassClicked() {
                if (DriverController.this.hasOverlay()) {
                    DriverController.this.wasVisible = DriverController.this.isAutoFollow();
                    DriverController.this.setAutoFollow(false);
                    DriverController.this.mainHandler.removeCallbacks(DriverController.this.resumeOverlayRunnable);
                    DriverController.this.mainHandler.postDelayed(DriverController.this.resumeOverlayRunnable, (long) DriverController.this.resumeDelay);
                }

            }
        };
        // Reports missing traffic updates after three silent checks in a row.
        this.trafficCheckRunnable = new Runnable() {
            @Override
            public void run() {
                // A check counts as stale when more than 60 seconds have passed since the last
                // response. With no responses at all, lastTrafficTime stays 0, so checks at about
                // 65, 130 and 195 seconds after startTrafficCheck are all stale, and the third one
                // reports the error. A fresh response before the third check makes the next check
                // reset the count.
                if (System.currentTimeMillis() - DriverController.this.lastTrafficTime > 60000L) {
                    ++DriverController.this.trafficTimeoutCount;
                    if (DriverController.this.trafficTimeoutCount >= 3) {
                        NaviEventTracker.trackRainbowHeartRateError();
                        DriverController.this.trafficTimeoutCount = 0;
                        // The runnable stops rescheduling itself here. setRouteResponse re-arms
                        // it when the next response arrives and sees this flag.
                        DriverController.this.trafficTimedOut = true;
                        return;
                    }
                } else {
                    DriverController.this.trafficTimeoutCount = 0;
                }

                // Checks run every 65 seconds, slightly longer than the 60-second refresh cycle,
                // so one fetch normally lands between two checks.
                DriverController.this.mainHandler.postDelayed(DriverController.this.trafficCheckRunnable, 65000L);
            }
        };
        // On any navigation state change, if retryEnabled holds, clears the retry count, cancels
        // any pending retry and posts an immediate first request. If a tracked request is still
        // running, NavRequestRunnable does nothing when it runs, so no second search starts.
        this.overlayListener = new NaviManager.StateListener() {
            @Override
            public void onNaviStateChanged(int naviStatus) {
                if (DriverController.this.retryEnabled) {
                    DriverController.this.retryCount = 0;
                    if (DriverController.this.retryRunnable != null) {
                        DriverController.this.mainHandler.removeCallbacks(DriverController.this.retryRunnable);
                    }

                    DriverController.this.retryRunnable = DriverController.this.new NavRequestRunnable(true);
                    DriverController.this.mainHandler.post(DriverController.this.retryRunnable);
                }

            }
        };
        // Cancels the previous traffic fetch, starts one for the current route on AsyncTask's
        // serial executor, and reposts itself after 60 seconds. It reposts even when there is no
        // route or route id, so refreshing goes on until stopTrafficRefresh removes it.
        this.trafficRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (DriverController.this.trafficRequestTask != null) {
                    DriverController.this.trafficRequestTask.cancel(true);
                }

                NavRoute route = DriverController.this.currentRoute;
                if (route != null && route.getRouteId() != null) {
                    DriverController.this.trafficRequestTask = DriverController.this.new TrafficRequestTask(route.getRouteId());
                    DriverController.this.trafficRequestTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                }

                DriverController.this.mainHandler.postDelayed(DriverController.this.trafficRefreshRunnable, 60000L);
            }
        };
        this.pendingPadding = false;
        this.padLeft = 0;
        this.padTop = 0;
        this.padRight = 0;
        this.padBottom = 0;
        this.lastLocation = new LatLng(116.0D, 39.0D);
        // Forwards NaviManager route updates to routeEventListener. It is handed to the manager
        // only in addRouteEventListener.
        this.routeCallback = new NaviManager.RouteCallback() {
            @Override
            public void onRouteUpdate(NavRoute route) {
                if (DriverController.this.routeEventListener != null) {
                    DriverController.this.routeEventListener.onRouteChanged(route);
                }

            }
        };
        // The application context is kept instead of the given context, and it is also published
        // through NavigationGlobal for code that reads it there.
        this.appContext = context.getApplicationContext();
        NavigationGlobal.appContext = context.getApplicationContext();
        this.naviManager = new NaviManager(context);
        // Route selection events from the manager come back to this object, and state changes go
        // to overlayListener, which drives the first-request retries.
        this.naviManager.setRouteSelectListener(this);
        this.naviManager.setNaviStateListener(this.overlayListener);
        this.mapEngine = MapEngine.getInstance(context);
    }

    /**
     * Releases the overlay but keeps the reference, so hasOverlay stays true and later calls still
     * reach the released overlay.
     */
    private void releaseOverlay() {
        if (null != this.naviOverlay) {
            this.naviOverlay.release();
        }

    }

    /**
     * Posts without delay, so the first traffic fetch starts right away and the runnable then
     * repeats it every 60 seconds.
     */
    private void startTrafficRefresh() {
        if (this.mainHandler != null) {
            this.mainHandler.post(this.trafficRefreshRunnable);
        }

    }

    /**
     * Cancels the running fetch as well as the repeating runnable. Under AsyncTask rules, a
     * cancelled task skips onPostExecute, so a late result cannot reach setRouteResponse.
     */
    private void stopTrafficRefresh() {
        if (this.trafficRequestTask != null) {
            this.trafficRequestTask.cancel(true);
        }

        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacks(this.trafficRefreshRunnable);
        }

    }

    /**
     * Under routeLock, aborts the tracked request and removes any pending retry. The abort marks
     * the task cancelled, so its handleRoutes takes the aborted branch and neither selects a route
     * nor schedules a retry.
     */
    private void cancelRequests() {
        synchronized (this.routeLock) {
            if (this.routeRequestTask != null) {
                this.routeRequestTask.abort();
                this.routeRequestTask = null;
            }

            if (this.mainHandler != null && this.retryRunnable != null) {
                this.mainHandler.removeCallbacks(this.retryRunnable);
            }
        }

    }

    /**
     * Returns the current route's points whose index is at or beyond routeSegmentIndex. For
     * example, points with indices 0, 2, 4 and 6 and a segment index of 4 give the last two. It
     * returns null when no waypoints are set, no segment has been reached, no route exists or the
     * route has no points, and an empty list when every point lies behind the index.
     */
    private List<LatLng> collectPassedPoints() {
        if (this.waypoints != null && this.routeSegmentIndex >= 0 && this.currentRoute != null) {
            List<RoutePoint> routePoints = this.currentRoute.getRouteSegments();
            if (routePoints != null) {
                int routePointsCount = routePoints.size();
                if (routePointsCount <= 0) {
                    return null;
                } else {
                    List<LatLng> passedPoints = new ArrayList();

                    for (int i = 0; i < routePointsCount; ++i) {
                        RoutePoint point = routePoints.get(i);
                        if (point != null && point.index >= this.routeSegmentIndex) {
                            passedPoints.add(new LatLng(point.point.latitude, point.point.longitude));
                        }
                    }

                    return passedPoints;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null when there is no map container or the container has no map yet; callers must
     * handle a null result.
     */
    private NaviMap getMapInstance() {
        return this.mapContainer != null && this.mapContainer.getMap() != null ? this.mapContainer.getMap() : null;
    }

    /**
     * Works only when a map exists and DayNight.updateLoc(loc) returns true. The map and the
     * overlay are then switched together on the main thread, so they stay in the same mode.
     * Failures while switching are printed and ignored.
     */
    private void updateDayNight(LatLng loc) {
        final NaviMap map = this.getMapInstance();
        if (map != null && DayNight.updateLoc(loc)) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (map != null) {
                            map.setModDark(DayNight.isNight());
                            if (DriverController.this.naviOverlay != null) {
                                DriverController.this.naviOverlay.setNightMode(DayNight.isNight());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    // Backoff grows with the retry count; a pending forced delay uses a random wait instead.
    private int nextRetryDelay(int retryCount) {
        if (this.forcedDelay != 0) {
            this.forcedDelay = 0;
            // 45000 plus a random share of 75000 gives a wait from 45 up to just under 120
            // seconds. The override is cleared first, so only one retry uses it.
            return (int) (45000.0D + Math.random() * 75000.0D);
        } else {
            // Delays by retry count: 0–1 wait 5 s, 2–6 wait 10 s, 7–11 wait 15 s, 12–16 wait 30 s,
            // 17–21 wait 60 s, 22–26 wait 120 s, and 27 or more wait 300 s. The count has already
            // been increased when the request started, so the first retry after one failure uses
            // count 1 and waits 5 seconds.
            return retryCount < 2 ? 5000 : (retryCount < 7 ? 10000 : (retryCount < 12 ? 15000 : (retryCount < 17 ? 30000 : (retryCount < 22 ? 60000 : (retryCount < 27 ? 120000 : 300000)))));
        }
    }

    public void resetStopped() {
        this.stopped = false;
    }

    @Override
    public boolean isMoving() {
        return this.requesting;
    }

    /**
     * The order matters: tracked requests are aborted first, and the stopped flag then makes any
     * task still searching, including one started by startRouteSearch, drop its results. Only
     * startRouteSearch clears the flag again.
     */
    public void stopRouteRequests() {
        this.cancelRequests();
        this.stopped = true;
    }

    @Override
    public boolean isNavigating() {
        return this.naviManager != null ? this.naviManager.isNavigating() : false;
    }

    /**
     * Returns -1 when there is no manager, otherwise the manager's own state value.
     */
    public int getNavigationState() {
        return this.naviManager != null ? this.naviManager.getState() : -1;
    }

    public void clearGuidance() {
        this.naviManager.clearRoute();
    }

    /**
     * The first check runs 65 seconds after this call, and the timed-out flag is cleared so
     * setRouteResponse does not start the watchdog again.
     */
    public void startTrafficCheck() {
        if (this.mainHandler != null) {
            this.mainHandler.postDelayed(this.trafficCheckRunnable, 65000L);
            this.trafficTimedOut = false;
        }

    }

    public void stopTrafficCheck() {
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacks(this.trafficCheckRunnable);
        }

    }

    public NaviManager.SearchResult fetchNaviResult() {
        return this.naviManager.fetchRoutes(1, 1);
    }

    /**
     * Uses the end pass of the current route when one is set, otherwise the manager's index; 0 is
     * returned only when neither exists.
     */
    public int getCurrentSegmentIndex() {
        return this.currentRoute != null ? this.currentRoute.getEndPass().getSegmentIndex() : (this.naviManager != null ? this.naviManager.getCurrentSegmentIndex() : 0);
    }

    public NaviManager.SearchResult getNaviResultCache() {
        return this.naviManager.getCachedResult();
    }

    public void clearOverlayRoute() {
        if (this.naviOverlay != null) {
            this.naviOverlay.clearRouteLines();
        }

    }

    public NaviManager.SearchResult searchRoute(Context context, LatLng start, LatLng end, float bearing, boolean dynamic, boolean tolls, boolean traffic, boolean labels, List<LatLng> waypoints, int currentSegmentIndex, float speed, String travelMode, int setResultNull) throws Exception {
        return this.naviManager.searchRoute(context, start, end, bearing, dynamic, tolls, traffic, labels, waypoints, currentSegmentIndex, speed, travelMode, setResultNull);
    }

    @Override
    public void refresh() {
        this.naviManager.refresh();
    }

    @Override
    public void setZoom(float zoomLevel) {
        this.zoomLevel = zoomLevel;
        if (this.naviOverlay != null) {
            this.naviOverlay.setZoomLevel(this.zoomLevel);
        }

    }

    @Override
    public void setMapType(int mode) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setStatus(mode);
        }

    }

    @Override
    public void setCenterOffset(int x, int y) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setOffset(x, y);
        }

    }

    /**
     * Without an overlay, the values are stored and applied by createOverlay. A later call before
     * that replaces the earlier values.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setPadding(left, top, right, bottom);
        } else {
            this.padLeft = left;
            this.padTop = top;
            this.padRight = right;
            this.padBottom = bottom;
            this.pendingPadding = true;
        }

    }

    public void setLaunchParams(NaviLaunchParams naviLaunchParams) {
        this.naviManager.setLaunchParams(naviLaunchParams);
    }

    @Override
    public void addRouteSelectCallback(RouteSelectCallback callback) {
        this.routeSelectCallback = callback;
    }

    @Override
    public void addRouteEventListener(RouteEventListener listener) {
        // Only one route event listener is kept; a new one replaces the old. The callback is
        // registered with the manager here, so route updates reach the listener only after this
        // call.
        this.routeEventListener = listener;
        this.naviManager.setRouteCallback(this.routeCallback);
    }

    /**
     * Registering naviViewListener here is what connects guidance events to the overlay
     * controller; until the first call, the manager has no view callback from this class.
     */
    @Override
    public void setOverlayController(MapOverlayController overlayController) {
        this.overlayController = overlayController;
        if (this.naviManager != null) {
            this.naviManager.setNaviCallback(this.naviViewListener);
        }

    }

    @Override
    public void addNaviListener(RouteLoadListener listener) {
        this.trafficListener = listener;
    }

    @Override
    public void addNaviObserver(RouteUpdateListener listener) {
        this.routeUpdateListener = listener;
    }

    @Override
    public void moveCamera(MapHandle map, LatLng point, float zoom) {
        if (this.naviOverlay != null) {
            this.naviOverlay.moveCamera(map, point, zoom);
        }

    }

    /**
     * When the overlay is bound to a different map it is released before being added to the new
     * one. A missing overlay raises a NullPointerException in the map comparison, which is
     * printed; the null check below then makes the call do nothing. Held options are applied again
     * after every attach.
     */
    public void attachOverlay(NaviMap map, boolean zoomToRoute) {
        try {
            if (this.naviOverlay.map != map) {
                this.releaseOverlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.naviOverlay != null) {
            this.naviOverlay.addToMap(map, zoomToRoute);
            if (this.pendingOptions != null) {
                this.naviOverlay.setOptions(this.pendingOptions);
            }
        }

    }

    /**
     * Moves the drag and compass listeners from the old map container to the new one. The overlay
     * is released first, and then detached from the old container if one was set. A null mapView
     * leaves the controller with no container and no listeners.
     */
    public void setMapView(MapView mapView) {
        int index = 0;
        try {
            this.releaseOverlay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.mapContainer != null) {
            int childCount = this.mapContainer.getChildCount();
            View view = null;
            // Finds the first SurfaceView child; any other child resets view to null, so the loop
            // ends with either that SurfaceView or null. The touch listener is set on this surface
            // and not on the container.
            for (int i = 0; i < childCount; i++) {
                view = this.mapContainer.getChildAt(i);
                if (view != null) {
                    if (view instanceof SurfaceView) {
                        break;
                    }
                    view = null;
                }
            }

            if (view != null) {
                view.setOnTouchListener(null);
            }
        }

        NaviMap oldMap = this.getMapInstance();
        if (oldMap != null) {
            oldMap.setOnCompassClickedListener(null);
        }

        // The overlay is detached from the old container before the field is replaced; otherwise
        // it would stay attached to a view that is no longer used.
        if (this.mapContainer != null && this.hasOverlay()) {
            this.detachMapView(this.mapContainer);
            this.mapContainer = null;
        }

        this.mapContainer = mapView;
        if (this.mapContainer != null) {
            int childCount = this.mapContainer.getChildCount();
            View view = null;
            for (; index < childCount; index++) {
                view = this.mapContainer.getChildAt(index);
                if (view != null) {
                    if (view instanceof SurfaceView) {
                        break;
                    }
                    view = null;
                }
            }

            // The compass listener is installed only when a SurfaceView child was found, so a
            // container without one gets neither listener.
            if (view != null) {
                view.setOnTouchListener(this.touchListener);
                NaviMap newMap = this.getMapInstance();
                if (newMap != null) {
                    newMap.setOnCompassClickedListener(this.compassClickListener);
                }
            }
        }
    }

    @Override
    public void animateTo(LatLng target, float zoom) {
        if (this.naviOverlay != null) {
            this.naviOverlay.animateTo(target, zoom);
        }

    }

    /**
     * Applied directly when an overlay exists; otherwise held for createOverlay and attachOverlay.
     */
    public void setOverlayOptions(NavOverlayOptions options) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setOptions(options);
        } else {
            this.pendingOptions = options;
        }

    }

    /**
     * Takes one traffic response, from the refresh task or an outside caller. The watchdog is
     * restarted before the null check, so even a null response starts it again. A non-null
     * response records the time, passes its route bytes to the manager and, if it is flagged,
     * passes its traffic event bytes to the map.
     */
    @Override
    public void setRouteResponse(RouteResponse response) {
        if (this.trafficTimedOut) {
            this.startTrafficCheck();
        }

        if (response != null) {
            this.lastTrafficTime = System.currentTimeMillis();
            this.updateRouteData(response.routeData);
            // The event data is passed on even when it is null; only the log line tells the two
            // cases apart.
            if (response.hasTrafficEvent) {
                if (response.trafficEventData == null) {
                    NavLog.log("Drivercontroller TrafficEvent setTrafficData \u8c03\u7528 size = 0");
                } else {
                    NavLog.log("Drivercontroller TrafficEvent setTrafficData \u8c03\u7528 size = " + response.trafficEventData.length);
                }

                this.setTrafficEventData(response.trafficEventData);
            }
        }

    }

    public void setLatestLocationListener(LatestLocationListener locationListener) {
        if (this.naviManager != null) {
            this.naviManager.setLatestLocationListener(locationListener);
        }

    }

    @Override
    public void setNaviSettings(NaviSettings settings) {
        this.naviManager.setNaviSettings(settings);
    }

    /**
     * Copies six fields into one instance owned by the controller, so later changes to the
     * caller's object do not affect the next route search. Other fields of the location are not
     * copied, and a null location leaves the last fix in place.
     */
    @Override
    public void showRoute(GpsPoint location) {
        if (location != null) {
            if (this.gpsPoint == null) {
                this.gpsPoint = new GpsPoint();
            }

            this.gpsPoint.latitude = location.latitude;
            this.gpsPoint.longitude = location.longitude;
            this.gpsPoint.accuracy = location.accuracy;
            this.gpsPoint.speed = location.speed;
            this.gpsPoint.timestamp = location.timestamp;
            this.gpsPoint.bearing = location.bearing;
        }

    }

    /**
     * The cast means only NavRoute instances are accepted; any other NaviDataSource throws
     * ClassCastException. The current route is stored before the manager is told, so the getters
     * agree with the manager from here on.
     */
    @Override
    public void selectRoute(NaviDataSource route, boolean isOffRoute) {
        HawiiLog.logInfo("driverController: setRoute " + route + ", isOffRoute=" + isOffRoute);
        this.currentRoute = (NavRoute) route;
        this.naviManager.selectRoute((NavRoute) route, isOffRoute);
    }

    public void setRouteRequestOptions(RouteRequestOptions options) {
        this.naviManager.setRouteRequestOptions(options);
    }

    @Override
    public void setRouteOptions(TtsListener listener) {
        this.naviManager.setTtsListener(listener);
    }

    public void playMessage(NaviPoint message) {
        this.naviManager.playMessage(message);
    }

    public void setTravelMode(String travelMode) {
        this.travelMode = travelMode;
    }

    @Override
    public void setRoutePoints(List<LatLng> points) {
        this.naviManager.setRoutePoints(points);
    }

    /**
     * Draws the plain line without an offset. It does nothing when no overlay exists.
     */
    @Override
    public void drawRouteWithPoints(List<LatLng> latLngs, List<RouteLineOption> polylineOption) {
        if (this.naviOverlay != null) {
            this.naviOverlay.drawRouteWithPoints(latLngs, false, polylineOption);
        }

    }

    /**
     * offsetSegment picks a point from the selected route, and that point's index is where the
     * colored line begins. For example, points indexed 0, 15 and 40 with offsetSegment 2 start the
     * line at 40. An out-of-range offset or a null point falls back to drawRouteWithPoints, and
     * without a selected route nothing is drawn.
     */
    @Override
    public void drawRouteWithColor(List<LatLng> latLngs, List<RouteLineOption> polylineOption, int offsetSegment) {
        if (null != this.naviOverlay && this.getSelectedRoute() != null) {
            List<RoutePoint> routePoints = this.getSelectedRoute().getRouteSegments();
            if (routePoints != null && offsetSegment >= 0 && offsetSegment < routePoints.size()) {
                RoutePoint point = routePoints.get(offsetSegment);
                if (point != null) {
                    this.naviOverlay.addRouteLine(latLngs, polylineOption, point.index, null);
                    return;
                }
            }

            this.drawRouteWithPoints(latLngs, polylineOption);
        }
    }

    /**
     * Works like drawRouteWithColor but passes the zoom callback. The fallback is addRouteLine,
     * which starts the line at index 0.
     */
    @Override
    public void drawRouteWithCallback(List<LatLng> latLngs, List<RouteLineOption> polylineOption, int offsetSegment, ZoomCallback callback) {
        if (null != this.naviOverlay && this.getSelectedRoute() != null) {
            List<RoutePoint> routePoints = this.getSelectedRoute().getRouteSegments();
            if (routePoints != null && offsetSegment >= 0 && offsetSegment < routePoints.size()) {
                RoutePoint point = routePoints.get(offsetSegment);
                if (point != null) {
                    this.naviOverlay.addRouteLine(latLngs, polylineOption, point.index, callback);
                    return;
                }
            }

            this.addRouteLine(latLngs, polylineOption, callback);
        }
    }

    public void addRouteLine(List<LatLng> latLngs, List<RouteLineOption> polylineOption, ZoomCallback callback) {
        if (this.naviOverlay != null) {
            this.naviOverlay.addRouteLine(latLngs, polylineOption, 0, callback);
        }

    }

    public void setVoiceEnabled(boolean enable) {
        this.naviManager.setVoiceEnabled(enable);
    }

    /**
     * Decides day or night again right away using the last known location, instead of waiting for
     * the next location update.
     */
    public void setDayNightAutoSwitch(boolean autoSwitch, boolean night) {
        DayNight.setAutoSwitch(autoSwitch, night);
        this.updateDayNight(this.lastLocation);
    }

    /**
     * Parses route bytes supplied by the caller. The update listener receives the parsed list and
     * result code even when the list is empty. The first route is selected as not off-route, and
     * the overlay is attached to the map on the main thread without zooming to the route.
     */
    @Override
    public void setRouteData(byte[] data) {
        if (this.naviManager != null) {
            NaviManager.SearchResult result = this.naviManager.parseRouteData(data);
            if (result != null) {
                ArrayList<NavRoute> routes = result.routes;
                if (this.routeUpdateListener != null) {
                    this.routeUpdateListener.onRouteUpdated(NavigationWrapper_V2.getArrayList(routes), String.valueOf(result.code));
                }

                if (routes != null && routes.size() > 0) {
                    this.selectRoute(routes.get(0), false);
                    // Posted to mainHandler so the overlay is attached to the map on the main
                    // thread, whatever thread called setRouteData.
                    this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (DriverController.this.naviOverlay != null) {
                                NaviMap map = DriverController.this.getMapInstance();
                                DriverController.this.naviOverlay.addToMap(map, false);
                            }

                        }
                    });
                }
            }
        }

    }

    @Override
    public boolean containsPoint(LatLng latLng) {
        return this.naviOverlay != null ? this.naviOverlay.containsPoint(latLng) : false;
    }

    @Override
    public float calcRouteDistance(List<LatLng> latLngs, List<RouteLineOption> polylineOption) {
        return null != this.naviOverlay ? this.naviOverlay.calcRouteDistance(latLngs, polylineOption) : 0.0F;
    }

    /**
     * Returns 0 without an overlay or a selected route; otherwise it returns the overlay's
     * distance for the given lines.
     */
    @Override
    public float calcRouteCost(List<LatLng> latLngs, List<RouteLineOption> polylineOption, int offsetSegment) {
        if (null != this.naviOverlay && this.getSelectedRoute() != null) {
            List<RoutePoint> routePoints = this.getSelectedRoute().getRouteSegments();
            if (routePoints != null && offsetSegment >= 0 && offsetSegment < routePoints.size()) {
                RoutePoint point = routePoints.get(offsetSegment);
                if (point != null) {
                    return this.naviOverlay.calcRouteDistance(latLngs, polylineOption);
                }
            }

            return this.calcRouteDistance(latLngs, polylineOption);
        } else {
            return 0.0F;
        }
    }

    /**
     * Widths of zero or less are ignored, so the overlay keeps its current width.
     */
    @Override
    public void setRouteWidth(int width) {
        if (this.naviOverlay != null && width > 0) {
            this.naviOverlay.setRouteWidth(width);
        }

    }

    public void detachMapView(MapView mapView) {
        if (this.naviOverlay != null) {
            this.naviOverlay.detachMapView(mapView);
        }

    }

    /**
     * Stores a copy of the point, so later changes to the caller's object do not move the
     * destination. A null point is ignored. startRouteSearch needs a destination unless the travel
     * mode is "bus".
     */
    @Override
    public void setCenter(LatLng dest) {
        if (dest != null) {
            this.destination = new LatLng(dest.latitude, dest.longitude);
            if (this.naviManager != null) {
                this.naviManager.onDestinationChanged();
            }
        }

    }

    public void updateOverlayOptions(NavOverlayOptions options) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setOptions(options);
        } else {
            this.pendingOptions = options;
        }

    }

    public void setPhoneNumber(String phoneNumber) {
        if (this.naviManager != null) {
            this.naviManager.setPhoneNumber(phoneNumber);
            LoggerInit.setPhoneNumber(phoneNumber);
        }

    }

    @Override
    public void drawRoute(List<LatLng> points) {
        if (this.naviOverlay != null) {
            this.naviOverlay.drawRoute(points);
        }

    }

    @Override
    public void setRouteEnabled(boolean enable) {
        this.naviManager.setRerouteEnabled(enable);
    }

    public void updateRouteData(byte[] data) {
        if (this.naviManager != null && data != null) {
            this.naviManager.feedRouteData(data);
        }

    }

    /**
     * Returns false without starting anything when a destination is missing and the mode is not
     * "bus". Otherwise it starts a new session, clears the stopped flag and runs a non-first
     * search with the current waypoints. The task is not stored in routeRequestTask, so
     * cancelRequests cannot abort it; only the stopped flag affects it.
     */
    public synchronized boolean startRouteSearch() {
        if (!this.travelMode.equals("bus") && this.destination == null) {
            return false;
        } else {
            NavigationGlobal.resetSessionId();
            this.resetStopped();
            RouteRequestTask routeTask = new RouteRequestTask();
            routeTask.setFirstRequest(false);
            routeTask.setWaypoints(this.waypoints);
            routeTask.execute(new Void[0]);
            return true;
        }
    }

    /**
     * Pending and tracked route requests are cancelled before the manager prepares, so a late
     * search result cannot replace the route being prepared. The overlay is handed to the manager
     * and started only if it already exists.
     */
    public void prepareNavi() {
        this.cancelRequests();
        if (this.naviManager != null) {
            this.naviManager.prepare();
            if (this.naviOverlay != null) {
                this.naviManager.setOverlay(this.naviOverlay);
                this.naviOverlay.start();
            }

        }
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    @Override
    public void updateRoutePoints(List<LatLng> points) {
        if (null != this.naviOverlay) {
            this.naviOverlay.showPoints(points);
        }

    }

    public void setSimulationEnabled(boolean enable) {
        this.naviManager.setSimulationEnabled(enable);
    }

    /**
     * Does nothing when traffic events are switched off or no map is attached; the data is not
     * kept for later.
     */
    public void setTrafficEventData(byte[] data) {
        if (NaviToggles.isTrafficEventEnabled()) {
            NaviMap map = this.getMapInstance();
            if (map != null) {
                map.setTrafficEventData(data);
            }

        }
    }

    @Override
    public float measureRoute(List<LatLng> points) {
        return null != this.naviOverlay ? this.naviOverlay.measureRoute(points) : 0.0F;
    }

    @Override
    public void pause() {
        if (this.naviManager != null) {
            this.naviManager.pause();
        }

    }

    public void setForcedDelay(int forcedDelay) {
        this.forcedDelay = forcedDelay;
    }

    @Override
    public void setCompassEnabled(boolean valid) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setCompassEnabled(valid);
        }

    }

    /**
     * Indexes inside the route's point list return that pass point's distance, an index equal to
     * the point count returns the end pass distance, and anything larger returns 0. For example,
     * with 3 points, index 3 gives the end distance and index 5 gives 0.
     */
    @Override
    public int getSegmentCount(int segmentIndex) {
        if (this.currentRoute != null && this.currentRoute.getRouteSegments() != null) {
            int segmentCount = this.currentRoute.getRouteSegments().size();
            if (segmentIndex < segmentCount && segmentCount >= 0) {
                return this.currentRoute.getPassPoint(segmentIndex).getDistance();
            } else {
                return segmentIndex == segmentCount ? this.currentRoute.getEndPass().getDistance() : 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Starts guidance: it resets the global status, cancels pending route requests, starts the
     * response watchdog, starts the manager and the overlay, applies the map configuration and
     * begins traffic refreshing. A missing overlay or manager is reported through
     * NaviEventTracker, but the remaining steps still run.
     */
    @Override
    public void start() {
        HawiiLog.logInfo("drivercontroller: startNavi");
        NavigationGlobal.setNavigationStatus(0);
        this.cancelRequests();
        this.startTrafficCheck();
        if (this.naviManager != null) {
            this.naviManager.start();
            if (this.naviOverlay != null) {
                this.naviOverlay.start();
            } else {
                NaviEventTracker.trackNavStartFail("DriverController:naviOverlay == null");
            }
        } else {
            NaviEventTracker.trackNavStartFail("DriverController:naviManager == null");
        }

        NaviMap map = this.getMapInstance();
        if (map != null) {
            NaviMapConfig.apply(map);
        }

        // Runs last, so the first traffic fetch starts only after the manager and overlay have
        // started.
        this.startTrafficRefresh();
    }

    @Override
    public void setRouteSegments(List<LatLng> waypoints) {
        this.waypoints = waypoints;
    }

    @Override
    public void setAutoFollow(boolean valid) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setFollowMode(valid);
        }

    }

    /**
     * Uses the same index rules as getSegmentCount but returns segment indexes: the pass point's
     * index, the end pass index for the value one past the last point, and 0 otherwise.
     */
    @Override
    public int getRouteIndex(int segmentIndex) {
        if (this.currentRoute != null && this.currentRoute.getRouteSegments() != null) {
            int segmentCount = this.currentRoute.getRouteSegments().size();
            if (segmentIndex < segmentCount && segmentCount >= 0) {
                return this.currentRoute.getPassPoint(segmentIndex).getSegmentIndex();
            } else {
                return segmentIndex == segmentCount ? this.currentRoute.getEndPass().getSegmentIndex() : 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Stops every repeating job before stopping guidance, so no retry or traffic fetch starts
     * after the manager stops. The overlay is stopped only when the manager exists.
     */
    @Override
    public void stop() {
        this.cancelRequests();
        this.stopTrafficRefresh();
        this.stopTrafficCheck();
        if (this.naviManager != null) {
            this.naviManager.stop();
            if (this.naviOverlay != null) {
                this.naviOverlay.stop();
            }

        }
    }

    @Override
    public void setShowTraffic(boolean valid) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setTrafficLineVisible(valid);
        }

    }

    @Override
    public long getElapsed() {
        return this.naviManager.getNaviTime();
    }

    public void setStartMarkerVisible(boolean valid) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setStartMarkerVisible(valid);
        }

    }

    public boolean setRouteIndex(int routeId) {
        if (this.naviManager != null) {
            this.naviManager.setRouteIndex(routeId);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public NaviDataSource getSelectedRoute() {
        return this.currentRoute;
    }

    /**
     * Animates the camera to the overlay's car position at the given zoom. It does nothing without
     * a map, a car position, or when NaviSettings.naviMode is 2.
     */
    public void zoomToCar(int zoomLevel) {
        if (this.naviOverlay != null && this.mapContainer != null) {
            NaviMap map = this.getMapInstance();
            if (map != null) {
                LatLng carPosition = this.naviOverlay.getCenter();
                if (carPosition != null && NaviSettings.naviMode != 2) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(carPosition, zoomLevel));
                }
            }
        }

    }

    public void setEndMarkerVisible(boolean enableDynamic) {
        if (null != this.naviOverlay) {
            this.naviOverlay.setEndMarkerVisible(enableDynamic);
        }

    }

    public long getNaviDistance() {
        return this.naviManager.getNaviDistance();
    }

    @Override
    public void setDefaultGpsMarkerEnable(boolean valid) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setCarMarkerVisible(valid);
        }

    }

    @Override
    public void setFlat(boolean valid) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setArrowVisible(valid);
        }

    }

    public boolean finishNavi() {
        return this.naviManager.finishNavi();
    }

    public String getNaviSessionId() {
        return this.naviManager.getSessionId();
    }

    public void setCameraVisible(boolean valid) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setCameraVisible(valid);
        }

    }

    /**
     * Uses the current route's end pass distance when a route is set, otherwise the manager's
     * remaining distance, and 0 when neither exists.
     */
    @Override
    public long getDistance() {
        return this.currentRoute != null ? this.currentRoute.getEndPass().getDistance() : (this.naviManager != null ? this.naviManager.getRemainingDistance() : 0L);
    }

    @Override
    public void setAutoCenter(boolean enable) {
        this.autoSelectRoute = enable;
    }

    /**
     * Unlike clearGuidance, this also drops currentRoute, so the getters that read the route fall
     * back to the manager or to 0 afterwards.
     */
    public void clearRoute() {
        this.currentRoute = null;
        this.naviManager.clearRoute();
    }

    public void setRetryEnabled(boolean enable) {
        this.retryEnabled = enable;
    }

    @Override
    public void setInteractive(boolean valid) {
    }

    public boolean hasOverlay() {
        return this.naviOverlay != null;
    }

    /**
     * Creates a new overlay and stores it, replacing any earlier reference. Held padding is
     * applied once, the overlay starts hidden, and the held zoom and options are applied. Most
     * view methods do nothing until this has run.
     */
    public void createOverlay() {
        this.naviOverlay = new NaviOverlay();
        NavLog.log("DirectionMarkerBug", "createOverlay overlay=" + this.naviOverlay);
        if (this.pendingPadding) {
            this.naviOverlay.setPadding(this.padLeft, this.padTop, this.padRight, this.padBottom);
            this.pendingPadding = false;
        }

        this.naviOverlay.setVisible(false);
        this.naviOverlay.setZoomLevel(this.zoomLevel);
        if (this.pendingOptions != null) {
            this.naviOverlay.setOptions(this.pendingOptions);
        }

    }

    @Override
    public void setRouteVisible(boolean show) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setGuideLineVisible(show);
        } else {
            Log.e("DriverController", "Please call createOverlay() first");
        }

    }

    /**
     * Logs the fix on the calling thread, then hands the work to the main thread: it stores the
     * location, updates day or night and forwards the fix to the manager. Exceptions on either
     * thread are printed and ignored, so a bad fix cannot stop later updates.
     */
    @Override
    public void onLocationChanged(final GpsPoint location, final int pointIndex, final String routeId) {
        try {
            if (location != null) {
                NavLog.log("hawsdk", "driveController " + location.getLongitude() + ":" + location.getLatitude() + ":" + location.getAccuracy() + ":" + location.timestamp + ":" + location.getProvider());
            } else {
                NavLog.log("hawsdk", "driveController location=null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Doing the work in a posted runnable means lastLocation and the manager are updated only
        // on the main thread, in the order the fixes arrived.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (location != null) {
                        NavLog.log("hawsdk", "driveController " + location.getLongitude() + ":" + location.getLatitude() + ":" + location.getAccuracy() + ":" + location.timestamp + ":" + location.getProvider());
                        DriverController.this.lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
                        DriverController.this.updateDayNight(DriverController.this.lastLocation);
                        DriverController.this.naviManager.onLocationChanged(location, pointIndex, routeId);
                    } else {
                        NavLog.log("hawsdk", "driveController location=null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onSearchReplaceRoute(int routeId, String message) {
    }

    /**
     * Switches to a route the server selected, unless it is already the current route. The current
     * route's id is parsed with Long.valueOf, so a non-numeric id throws NumberFormatException. If
     * the manager cannot find the new id, nothing changes; otherwise the route is selected as not
     * off-route and the overlay's lines are redrawn from its points.
     */
    @Override
    public void onSelectRoute(long newRouteId, List<Long> serverRouteIds) {
        if (this.naviManager != null && this.currentRoute != null && newRouteId != Long.valueOf(this.currentRoute.getRouteId())) {
            NavRoute route = this.naviManager.findRoute(newRouteId);
            if (route != null) {
                this.currentRoute = route;
                this.naviManager.selectRoute(route, false);
                if (this.naviOverlay != null) {
                    this.naviOverlay.clearRouteLines();
                    this.naviOverlay.drawRouteWithPoints(route.getRoutePoints(), true, null);
                }
            }
        }

    }

    @Override
    public void onStatusUpdate(String routeId, int errno, String errmsg) {
        HawiiLog.logInfo("navsdk: " + "DriverController onStatusUpdate:" + errno);
        this.naviManager.onStatusUpdate(routeId, errno, errmsg);
    }

    @Override
    public void recenter() {
        if (this.naviOverlay != null) {
            this.naviOverlay.setRecentering(true);
        }

    }

    /**
     * Reports false when there is no overlay, the same value it would report with follow mode off.
     */
    public boolean isAutoFollow() {
        return this.naviOverlay != null ? this.naviOverlay.isFollowMode() : false;
    }

    @Override
    public boolean isReady() {
        HWLog.i(1, "nv", "drivercontroller nav  parse navi data mandatory ++++ " + this.mandatoryNavi);
        return this.mandatoryNavi;
    }

    /**
     * Reports true when there is no overlay, unlike isAutoFollow, which reports false in that
     * case.
     */
    @Override
    public boolean isCameraLocked() {
        return this.naviOverlay != null ? this.naviOverlay.isCameraLocked() : true;
    }

    @Override
    public void showOverview() {
        if (this.naviOverlay != null) {
            this.naviOverlay.showOverview();
        }

    }

    @Override
    public void hideOverview() {
        if (this.naviOverlay != null) {
            this.naviOverlay.hideOverview();
        }

    }

    @Override
    public void clearOverlays() {
        if (this.naviOverlay != null) {
            this.naviOverlay.release();
        }

    }

    public int getOverlayMode() {
        return this.naviOverlay != null ? this.naviOverlay.getStatus() : 0;
    }

    @Override
    public LatLng getCenter() {
        return this.naviOverlay != null ? this.naviOverlay.getCenter() : null;
    }

    public OverlayMarker getCarMarker() {
        return this.naviOverlay != null ? this.naviOverlay.getCarMarker() : null;
    }

    @Override
    public boolean isLoaded() {
        return this.naviOverlay != null ? this.naviOverlay.isLoaded() : false;
    }

    /**
     * Checks the index against the current route's point list; it is false whenever no route is
     * set.
     */
    @Override
    public boolean isIndexValid(int index) {
        return this.currentRoute != null && index >= 0 && index < this.currentRoute.getRouteSegments().size();
    }

    @Override
    public boolean isNightMode() {
        return DayNight.isNight();
    }

    @Override
    public boolean isTrafficEnabled() {
        return this.enableTraffic;
    }

    @Override
    public void resetView() {
        this.setAutoFollow(true);
    }

    @Override
    public void addOrderCallback(OrderCallback callback) {
        this.naviManager.setOrderCallback(callback);
    }

    @Override
    public void setRouteColor(int color) {
    }

    @Override
    public void selectRouteIndex(int index) {
        this.setRouteIndex(index);
    }

    /**
     * Turns automatic switching off and forces the given mode, using the last known location.
     */
    @Override
    public void setNightMode(boolean nightMode) {
        this.setDayNightAutoSwitch(false, nightMode);
    }

    @Override
    public void setNaviEventListener(NaviEventListener listener) {
    }

    @Override
    public long getTimestamp() {
        return this.naviManager.getTimestamp();
    }

    @Override
    public void resume() {
        this.naviManager.resume();
    }

    @Override
    public void setRotateEnabled(boolean enable) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setRotateEnabled(enable);
        }
    }

    /**
     * The manager is told first, then follow mode is turned off on the overlay.
     */
    @Override
    public void unlockCamera() {
        this.naviManager.unlockCamera();
        this.setAutoFollow(false);
    }

    @Override
    public void lockCamera() {
        this.setAutoFollow(true);
    }

    @Override
    public int getMapLevel() {
        return this.naviOverlay != null ? this.naviOverlay.getMapLevel() : 0;
    }

    @Override
    public void cancel() {
        this.finishNavi();
    }

    /**
     * The stored float is cut off toward zero, so a zoom of 16.7 is reported as 16.
     */
    @Override
    public int getZoomLevel() {
        return (int) this.zoomLevel;
    }

    @Override
    public void setLocationEnabled(MapHandle map, boolean enabled) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setLocationEnabled(map, enabled);
        }
    }

    @Override
    public CameraState getCameraPosition() {
        return this.naviOverlay != null ? this.naviOverlay.getCameraPosition() : null;
    }

    @Override
    public void setDraggable(boolean draggable) {
    }

    @Override
    public void setGestureEnabled(boolean rotate, boolean tilt) {
        this.setRotateEnabled(rotate);
    }

    /**
     * Only a MapView listener is attached. Any other listener, or null, passes null to setMapView,
     * which removes the listeners from the current container and leaves no container set.
     */
    @Override
    public void setOnMapListener(MapEventListener listener) {
        this.setMapView(listener instanceof MapView ? (MapView) listener : null);
    }

    @Override
    public void removeMapListener(MapEventListener listener) {
        if (listener instanceof MapView) {
            this.detachMapView((MapView) listener);
        }
    }

    @Override
    public void addMarker(Marker marker) {
        if (this.naviOverlay != null) {
            this.naviOverlay.addMarker(marker);
        }
    }

    @Override
    public void removeMarker(Marker marker) {
        if (this.naviOverlay != null) {
            this.naviOverlay.removeMarker(marker);
        }
    }

    @Override
    public void setScaleEnabled(boolean enabled) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setScaleEnabled(enabled);
        }
    }

    @Override
    public void setZoomByOneFingerEnabled(boolean enabled) {
    }

    @Override
    public void setLabel(String label) {
    }

    @Override
    public boolean isRouteVisible() {
        return this.naviOverlay != null && this.naviOverlay.isVisible();
    }

    @Override
    public void setAutoZoom(boolean enabled) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setAutoZoom(enabled);
        }
    }

    @Override
    public void setStyle(String style) {
        this.naviManager.setCustomStyle(style);
    }

    @Override
    public String getStyleName() {
        return this.naviManager.getCustomStyle();
    }

    @Override
    public boolean isOverviewShown() {
        return this.naviOverlay != null && this.naviOverlay.isOverview();
    }

    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setCarMarkerBitmap(bitmap);
        }
    }

    public void setOrder(NaviOrder order) {
        this.naviManager.setOrder(order);
    }

    @Override
    public void commit() {
        if (this.overlayController != null) {
            this.overlayController.commit();
        }
    }

    /**
     * Fetches traffic data for one route id through the manager. The result is applied only if
     * that id still belongs to the current route when the task finishes, so data for a replaced
     * route is dropped.
     */
    class TrafficRequestTask extends AsyncTask {
        String routeId = "";

        public TrafficRequestTask(String routeId) {
            this.routeId = routeId;
        }

        protected RouteResponse requestTraffic(Void... voids) {
            NavLog.log("DriverController TrafficReqTask get trafficdata");
            // A null or empty route id skips the network call. setRouteResponse then receives
            // null and changes nothing.
            return this.routeId != null && !this.routeId.equals("") ? DriverController.this.naviManager.requestTraffic(this.routeId) : null;
        }

        /**
         * Under AsyncTask rules, this runs only for tasks that were not cancelled, so a fetch
         * replaced by the next refresh never reaches setRouteResponse.
         */
        protected void onTrafficResult(RouteResponse result) {
            super.onPostExecute(result);
            // The id comparison uses the route current at completion time, not at start time. A
            // route switch during the fetch therefore drops the result, even a null one.
            if (this.routeId != null && DriverController.this.currentRoute != null && DriverController.this.currentRoute.getRouteId() != null && this.routeId.equals(DriverController.this.currentRoute.getRouteId())) {
                DriverController.this.setRouteResponse(result);
            }

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return this.requestTraffic((Void[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            this.onTrafficResult((RouteResponse) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Posted on mainHandler, so it runs on the main thread. It starts a new tracked request under
     * routeLock only when none is running; otherwise the run does nothing, and retryCount is not
     * increased either.
     */
    private class NavRequestRunnable implements Runnable {
        private boolean firstRequest = false;

        public NavRequestRunnable(boolean firstRequest) {
            this.firstRequest = firstRequest;
        }

        @Override
        public void run() {
            synchronized (DriverController.this.routeLock) {
                // The count goes up only when a task actually starts, and nextRetryDelay and the
                // retry limit are based on it.
                if (DriverController.this.routeRequestTask == null) {
                    DriverController.this.retryCount++;
                    DriverController.this.routeRequestTask = DriverController.this.new RouteRequestTask();
                    // For a first request, the task receives the route points still ahead, if
                    // there are any; otherwise it runs without waypoints.
                    if (this.firstRequest) {
                        if (DriverController.this.waypoints != null) {
                            List<LatLng> points = DriverController.this.collectPassedPoints();
                            if (points != null && points.size() > 0) {
                                DriverController.this.routeRequestTask.setWaypoints(points);
                            }
                        }

                        DriverController.this.routeRequestTask.setFirstRequest(true);
                    } else {
                        // The waypoint list is copied, so a later setRouteSegments call does not
                        // change a request that is already running.
                        if (DriverController.this.waypoints != null) {
                            DriverController.this.routeRequestTask.setWaypoints(new ArrayList(DriverController.this.waypoints));
                        }

                        DriverController.this.routeRequestTask.setFirstRequest(false);
                    }

                    DriverController.this.routeRequestTask.execute(new Void[0]);
                }
            }

        }
    }

    /**
     * One route search. loadRoutes does the search through doInBackground, and handleRoutes
     * handles the result through onPostExecute. A first request uses the manager's fetched result
     * and reports to trafficListener; any other request searches from the last fix and reports to
     * routeUpdateListener. A null route list means failure and leads to the retry logic.
     */
    class RouteRequestTask extends MapTask {
        private boolean firstRequest;
        private String errorMessage;
        private String resultCode;
        private List<LatLng> waypoints;
        private boolean cancelled;

        RouteRequestTask() {
            this.firstRequest = true;
            this.errorMessage = "";
            this.resultCode = "";
            this.waypoints = null;
            this.cancelled = false;
        }

        /**
         * Aborted when the whole controller was stopped or when this task was aborted by itself;
         * both are checked before searching and when handling results.
         */
        private boolean isAborted() {
            return DriverController.this.stopped || this.cancelled;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return this.loadRoutes((Void[]) objects);
        }

        /**
         * Returns null without searching when aborted. A first request returns the manager's
         * fetched result. Any other request runs only in bus mode or with a GPS fix, and returns
         * null otherwise. Any exception, including a null search result, leaves the routes null
         * with result code "-1" and the exception message as the error, which handleRoutes treats
         * as a failure.
         */
        protected ArrayList<NavRoute> loadRoutes(Void... voids) {
            ArrayList<NavRoute> routes = null;
            if (this.isAborted()) {
                return null;
            } else if (this.firstRequest) {
                if (DriverController.this.naviManager == null) {
                    return null;
                }

                try {
                    NaviManager.SearchResult result = DriverController.this.fetchNaviResult();
                    routes = result.routes;
                    this.errorMessage = result.message;
                    this.resultCode = String.valueOf(result.code);
                } catch (Exception e) {
                    this.errorMessage = e.getMessage();
                    this.resultCode = String.valueOf(-1);
                    e.printStackTrace();
                }

                return routes;
            } else if (voids != null && (DriverController.this.travelMode.equals("bus") || DriverController.this.gpsPoint != null)) {
                float speed = 0.0F;
                LatLng start = null;
                int index = 0;
                float angle = 0.0F;
                if (DriverController.this.gpsPoint != null) {
                    speed = DriverController.this.gpsPoint.speed;
                    start = new LatLng(DriverController.this.gpsPoint.latitude, DriverController.this.gpsPoint.longitude);
                    index = (int) DriverController.this.gpsPoint.accuracy;
                    angle = DriverController.this.gpsPoint.bearing;
                }

                try {
                    NaviManager.SearchResult result = DriverController.this.searchRoute(DriverController.this.appContext, start, DriverController.this.destination, angle, DriverController.this.enableDynamic, DriverController.this.enableTolls, DriverController.this.enableTraffic, false, this.waypoints, index, speed, DriverController.this.travelMode, 0);
                    routes = result.routes;
                    this.errorMessage = result.message;
                    if (result != null && result.parseInfo != null) {
                        HWLog.i(1, "nv", "driver parse navi data mandatory ++++ " + result.parseInfo.mandatory);
                        DriverController.this.mandatoryNavi = result.parseInfo.mandatory;
                    }

                    this.resultCode = String.valueOf(result.code);
                } catch (Exception e) {
                    this.errorMessage = e.getMessage();
                    this.resultCode = String.valueOf(-1);
                    e.printStackTrace();
                }

                return routes;
            } else {
                return null;
            }
        }

        /**
         * Sets this task's flag and also asks the manager to cancel its search in progress, so a
         * search already under way can end early.
         */
        public void abort() {
            this.cancelled = true;
            DriverController.this.naviManager.cancelSearch();
        }

        @Override
        protected void onPostExecute(Object o) {
            this.handleRoutes((ArrayList) o);
        }

        /**
         * Handles the search result on completion. An aborted task only clears requesting and its
         * tracking slot. Otherwise the result may become the current route, and the first-request
         * or update branch then reports to its listener. A non-null list resets the retry count,
         * while a null list either schedules a retry after nextRetryDelay or gives up. For
         * example, with the default limit of 27, the 28th failed retry in a row gives up.
         */
        protected void handleRoutes(ArrayList<NavRoute> routes) {
            super.onPostExecute(routes);
            // Aborted tasks notify no listener and schedule no retry, so onLoadStart or
            // onUpdateStart gets no matching end callback.
            if (this.isAborted()) {
                DriverController.this.requesting = false;
                synchronized (DriverController.this.routeLock) {
                    DriverController.this.routeRequestTask = null;
                }
            } else {
                // The first route becomes current when auto select is on or this is a first
                // request. Exceptions from the callback are ignored, so handling goes on.
                if ((DriverController.this.autoSelectRoute || this.firstRequest) && routes != null && routes.size() != 0) {
                    DriverController.this.currentRoute = routes.get(0);
                    if (DriverController.this.routeSelectCallback != null) {
                        try {
                            DriverController.this.routeSelectCallback.onRouteSelected(this.firstRequest, routes.get(0));
                        } catch (Exception e) {
                        }
                    }
                }

                synchronized (DriverController.this.routeLock) {
                    DriverController.this.routeRequestTask = null;
                }

                // First requests report to trafficListener. An empty but non-null list also
                // triggers onLoadCancel, while a null list triggers onLoadError only once retrying
                // stops.
                if (this.firstRequest) {
                    DriverController.this.requesting = false;
                    if (DriverController.this.trafficListener != null) {
                        DriverController.this.trafficListener.onRouteLoaded(NavigationWrapper_V2.getArrayList(routes), this.resultCode);
                        if (routes != null && routes.size() == 0) {
                            DriverController.this.trafficListener.onLoadCancel();
                        }
                    }

                    // Result code 31005 skips the empty-result prompt, route selection and retry
                    // logic, and ends guidance through naviManager.finishNavi directly.
                    if (!this.resultCode.equals("31005")) {
                        // A successful search that found no route clears the guidance route and
                        // plays a fixed voice prompt through playMessage.
                        if (routes != null && routes.size() == 0) {
                            DriverController.this.naviManager.clearRoute();
                            NaviPoint result = new NaviPointFactory();
                            result.text = "\u8bf7\u9a76\u5165\u89c4\u5212\u8def\u7ebf";
                            DriverController.this.playMessage(result);
                        }

                        // Any non-null list counts as success and resets the count. A non-empty
                        // list is selected as off-route, and the overlay is attached with zoom to
                        // route.
                        if (routes != null) {
                            DriverController.this.retryCount = 0;
                            if (routes.size() > 0) {
                                DriverController.this.selectRoute(routes.get(0), true);
                                DriverController.this.mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (DriverController.this.naviOverlay != null) {
                                            NaviMap map = DriverController.this.getMapInstance();
                                            DriverController.this.naviOverlay.addToMap(map, true);
                                        }

                                    }
                                });
                            }
                        } else {
                            // The check uses the count from before this retry is scheduled. With
                            // the default limit of 27, a count of 27 still retries and a count of
                            // 28 gives up.
                            boolean allowRetry = DriverController.this.retryCount <= DriverController.this.retryLimit;
                            // A forced delay in this range stops further retries.
                            if (DriverController.this.forcedDelay >= 20000 && DriverController.this.forcedDelay < 30000) {
                                DriverController.this.forcedDelay = 0;
                                allowRetry = false;
                            }

                            // Giving up on a first request reports onLoadError and ends
                            // navigation. A task aborted between the earlier check and here also
                            // ends navigation, but without the error callback.
                            if (!allowRetry) {
                                if (DriverController.this.trafficListener != null) {
                                    DriverController.this.trafficListener.onLoadError();
                                }

                                DriverController.this.finishNavi();
                            } else if (this.isAborted()) {
                                DriverController.this.finishNavi();
                            } else {
                                if (DriverController.this.retryRunnable != null) {
                                    DriverController.this.mainHandler.removeCallbacks(DriverController.this.retryRunnable);
                                }

                                DriverController.this.retryRunnable = DriverController.this.new NavRequestRunnable(true);
                                // Delay example: after the third failed request in a row the count
                                // is 3, so the next first request waits 10 seconds; a pending
                                // forced delay outside the stop range replaces this with 45 to 120
                                // seconds.
                                int timeout = DriverController.this.nextRetryDelay(DriverController.this.retryCount);
                                DriverController.this.mainHandler.postDelayed(DriverController.this.retryRunnable, (long) timeout);
                            }
                        }
                    } else {
                        DriverController.this.naviManager.finishNavi();
                    }
                } else {
                    // Update requests always report their result first; the listener gets null on
                    // failure too.
                    if (DriverController.this.routeUpdateListener != null) {
                        DriverController.this.routeUpdateListener.onRouteUpdated(NavigationWrapper_V2.getArrayList(routes), this.resultCode);
                    }

                    if (routes != null) {
                        DriverController.this.retryCount = 0;
                        if (routes.size() > 0 && DriverController.this.autoSelectRoute) {
                            DriverController.this.selectRoute(routes.get(0), false);
                            DriverController.this.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (DriverController.this.naviOverlay != null) {
                                        NaviMap map = DriverController.this.getMapInstance();
                                        DriverController.this.naviOverlay.addToMap(map, false);
                                    }

                                }
                            });
                        }
                    } else {
                        // Same limit as for first requests, but giving up here does not end
                        // navigation. It only sends onRouteUpdated with a null list, a second call
                        // after the one above.
                        boolean allowRetry = DriverController.this.retryCount <= DriverController.this.retryLimit;
                        // A forced delay in this range stops further retries.
                        if (DriverController.this.forcedDelay >= 20000 && DriverController.this.forcedDelay < 30000) {
                            DriverController.this.forcedDelay = 0;
                            allowRetry = false;
                        }

                        if (!allowRetry) {
                            if (DriverController.this.routeUpdateListener != null) {
                                DriverController.this.routeUpdateListener.onRouteUpdated(null, this.resultCode);
                            }
                        } else if (this.isAborted()) {
                            DriverController.this.finishNavi();
                        } else {
                            if (DriverController.this.retryRunnable != null) {
                                DriverController.this.mainHandler.removeCallbacks(DriverController.this.retryRunnable);
                            }

                            // The retry keeps non-first mode, so it searches again from the latest
                            // fix with a copy of the current waypoints.
                            DriverController.this.retryRunnable = DriverController.this.new NavRequestRunnable(false);
                            int timeout = DriverController.this.nextRetryDelay(DriverController.this.retryCount);
                            DriverController.this.mainHandler.postDelayed(DriverController.this.retryRunnable, (long) timeout);
                        }
                    }
                }

            }
        }

        public void setWaypoints(List<LatLng> waypoints) {
            this.waypoints = waypoints;
        }

        public synchronized void setFirstRequest(boolean firstTime) {
            this.firstRequest = firstTime;
        }

        /**
         * A first request sets requesting and reports onLoadStart; any other request reports
         * onUpdateStart. Both happen before the search, so listeners can show progress.
         */
        @Override
        protected void onPreExecute() {
            if (this.firstRequest) {
                DriverController.this.requesting = true;
                if (DriverController.this.trafficListener != null) {
                    DriverController.this.trafficListener.onLoadStart();
                }
            } else if (DriverController.this.routeUpdateListener != null) {
                DriverController.this.routeUpdateListener.onUpdateStart();
            }

            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
