package com.didi.hawiinav.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.NaviEventTracker;
import com.didi.hawiinav.common.NaviToggles;
import com.didi.hawiinav.outer.navigation.NavConfig;
import com.didi.hawiinav.outer.navigation.NavRoute;
import com.didi.hawiinav.route.model.Route;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.model.MapState;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.api.NavigationGlobal;
import com.didi.navi.state.NaviHelper;
import com.didi.navi.core.model.NaviPoint;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

public class CarNavEngine implements MapViewListener, NavEngineCallback {
    /**
     * Static, so every instance writes the same slot; it holds the engine's latest match result
     * and is replaced on each fix that reaches the engine.
     */
    public static GpsMatchResult matchResult;
    /**
     * Read once when the class loads; isWayOut compares the time elapsed since wayOutTimestamp
     * against it.
     */
    private static final long wayOutTimeoutMs = NaviToggles.getWayoutRequestTimeout();
    /**
     * Used only to post the GPS signal-time replay from startNavWithRoute onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Empty array used only as the monitor around the remaining-distance and remaining-time
     * updates in handleLocationEvent.
     */
    private byte[] lock = new byte[0];
    private RouteTracker rerouteHelper;
    private NavigationWrapper navEngine;
    boolean voiceEnabled = true;
    /**
     * Mode from the last onModeChanged; the polling retries started by startWayOutSearch and
     * refreshUI pass it back into doWayOutSearch.
     */
    int wayOutType = -1;
    /**
     * Set by stopNav and cleared by setNavRoute and startNav; while set, location handling,
     * reroute results and resetRoute all stop early.
     */
    private boolean exited = false;
    private boolean navStarted = false;
    private EnlargeContext navContext;
    /**
     * Last fix that got past the exit and arrival guard in handleLocationEvent; it is kept even
     * when no engine exists, and reroute results and resetRoute replay it against the new route.
     */
    private MapState lastLocation;
    /**
     * Last raw fix from onLocation, or the position resolved by startNav; selectRoute and the GPS
     * signal callback replay it with a fresh timestamp.
     */
    private MapState pendingLocation;
    private NavViewListener uiCallback;
    /**
     * -1 means no way-out; otherwise it holds the wall-clock milliseconds at which onModeChanged
     * began one. Being volatile, a write is seen by reads on other threads.
     */
    private volatile long wayOutTimestamp = -1;
    private RouteSelectListener searchListener = null;
    private LocationProducer routeProducer;
    private Route route;
    private CameraInfo2 lastCameraInfo;
    /**
     * Set by onDestinationArrival; while set, location handling returns early. It is cleared when
     * a route is set, started or reset.
     */
    private boolean destinationArrived;
    /**
     * Receives every attach result built in handleLocationEvent, whether or not updateMatchState
     * accepts it.
     */
    private AttachResult lastMatchState = null;

    private PollingChecker wayOutSearcher;
    private NavConfig navConfig = null;
    /**
     * The attach result accepted by updateMatchState; the rest of the class treats this one as
     * current.
     */
    private AttachResult matchState;
    /**
     * Last guidance kind sent through updateIndexes; it is compared alongside lastGuidance.kind so
     * that each change is sent once.
     */
    private int lastRoadType = -1;
    /**
     * The first guidance seen, then the latest one with nonzero status; it is the fallback when a
     * fix brings no usable guidance.
     */
    private RouteGuidance lastGuidance;
    /**
     * True between a showWarning and the next showError issued by checkOverSpeed.
     */
    private boolean overSpeed;
    private StateDebouncer overSpeedChecker;
    private AttachManager passPointChecker;
    private RefreshScheduler guidanceRefresher;
    /**
     * Camera info from the latest match result; onLocation hands it to passPointChecker together
     * with matchState.
     */
    private CameraInfo guidanceInfo;
    /**
     * Passed unchanged to every updateIndexes call.
     */
    private long[] linkIds;

    @Nullable
    private GpsLocationProvider gpsLocationProvider;

    /**
     * Last target type reported by updateGpsPoint; it starts at 0 and stopNav resets it to 0.
     */
    private int navigationType = 0;

    /**
     * When true, fixes go through updateGpsPointNoAngle, the target-type array keeps 0, and no
     * type-change callback fires.
     */
    private boolean noGpsAngle = false;

    public void onRoutePoint(RGMapRoutePoint_t routeMapPos, String routeName, RGDisplayItemHappenKind type) {
    }

    @Override
    public void onEyeInfoUpdated(final EyeInfo eyeInfo) {
        if (uiCallback != null && route != null) {
            uiCallback.setEyeInfo(route.getRouteName(), eyeInfo);
        }
    }

    @Override
    public void onEyeInfosUpdated(ArrayList<EyeInfo> eyeInfos) {
        // Null or empty lists are dropped, so the UI never receives an empty list.
        if (uiCallback != null && eyeInfos != null && eyeInfos.size() > 0) {

            if (route != null) {
                uiCallback.setEyeInfos(route.getRouteName(), eyeInfos);
            }
        }
    }

    @Override
    public void onEntrySelected(DestinationInfo destinationInfo) {
        if (route != null) {
            // With three pass points, index 3 updates the route's own location, while index 1
            // calls updatePassPoint(1, offset, segment).
            int newIndex = destinationInfo.passPointIndex;
            NaviEventTracker.trackEtaEdaError(destinationInfo.offsetIndex, destinationInfo.segmentIndex,"hawaii_sdk_nav_etaeda_error");
            if (newIndex == route.getPassPointCount()) {
                route.updateLocation(destinationInfo.offsetIndex, destinationInfo.segmentIndex);
            } else {
                route.updatePassPoint(newIndex, destinationInfo.offsetIndex, destinationInfo.segmentIndex);
            }
        }
    }

    @Override
    public void onPanelChanged(LaneInfo2 laneInfo2) {
        if (uiCallback != null && laneInfo2 != null) {
            if (route != null) {
                uiCallback.setPanel(route.getRouteName(), laneInfo2);
            }
        }
    }

    @Override
    public int getStateCode(NaviPoint naviPoint) {
        // Without a UI the state code is 0.
        return uiCallback == null ? 0 : uiCallback.getState(naviPoint);
    }

    private boolean isWayOut() {
        // For example, with a 10000 ms timeout and a way-out begun at time t, the check holds at
        // t+9999 and fails from t+10000, so an unanswered way-out expires on its own.
        return wayOutTimestamp != -1 && (System.currentTimeMillis() - wayOutTimestamp) < wayOutTimeoutMs;
    }

    public void replaceRoute(int index, String routeId) {
        // While navConfig is enabled, the call is ignored entirely, including the searchListener
        // callback.
        if (navConfig != null && navConfig.enabled) {
            return;
        }
        if (searchListener != null) {
            searchListener.onSearchReplaceRoute(index, routeId);
        }
    }

    public void selectRoute(long routeId, List<Long> removeRouteList) {
        if (navConfig != null && navConfig.enabled) {
            return;
        }
        // The route name must parse as a long, or Long.valueOf throws NumberFormatException; the
        // switch happens only when the requested id differs from the current route.
        if (route != null && routeId != Long.valueOf(route.getRouteName())) {
            NavRoute navRoute = getRouteById(routeId);
            if (navRoute != null && navRoute.extra != null) {
                setNavRoute(navRoute.extra);
                // The pending fix is replayed against the newly set route with a fresh timestamp
                // so the UI reflects the switch without waiting for the next fix.
                if (pendingLocation != null) {
                    pendingLocation.timestamp = System.currentTimeMillis();
                    handleLocationEvent(pendingLocation, 0, true);
                }
            }
        }
        // This is forwarded even when the id matched the current route or no NavRoute was found.
        if (searchListener != null) {
            searchListener.onSelectRoute(routeId, removeRouteList);
        }
    }

    public CarNavEngine(EnlargeContext naviContext) {
        navContext = naviContext;
        passPointChecker = new AttachManager();
        // onLocation schedules this refresh after each fix; it gives the pass-point checker a
        // chance to take over in mode 1.
        guidanceRefresher = new RefreshScheduler(new RefreshScheduler.Callback() {
            @Override
            public void onRefresh() {
                CarNavEngine.this.tryHandleSpecialState(1);
            }
        });
        // The debouncer's state is 1 when no UI is attached; otherwise it is whatever the UI
        // reports for a level-0, kind-0 point carrying context text 2.
        overSpeedChecker = new StateDebouncer(new StateDebouncer.StateProvider() {
            @Override
            public int getCurrentState() {
                int state;
                if (uiCallback == null) {
                    state = 1;
                } else {
                    NaviPoint feed = new NaviPoint();
                    feed.level = 0;
                    feed.kind = 0;
                    feed.text = EnlargeContext.getText(2);
                    state = uiCallback.getState(feed);
                }
                return state;
            }
        });
        Context context = naviContext.getContext();
        if (context != null) {
            gpsLocationProvider = new GpsLocationProvider(context);
        }
    }

    public void setNavConfig(NavConfig config) {
        navConfig = config;
    }

    @Override
    public void onLocation(MapState state) {
        if (!navStarted) {
            navStarted = true;
        }

        // Fixes after stopNav or arrival are dropped before they reach the GPS provider or
        // pendingLocation.
        if (exited || destinationArrived) {
            NavLog.log("mIsExit || mIsDestinationArrival");
            return;
        }

        if (gpsLocationProvider != null) {
            gpsLocationProvider.onLocation(state);
        }
        // pendingLocation is stored before processing so that replays use this fix; the checker is
        // updated afterwards so it sees the state this fix produced.
        pendingLocation = state;
        processLocation(state, 0, false);
        passPointChecker.updateAttach(matchState, guidanceInfo);
        guidanceRefresher.scheduleRefresh();
    }

    //处理定位事件
    private void processLocation(MapState state, int locationMode, boolean fromEngine) {
        try {
            // the mode passed on is derived from fromEngine and the producer, not from locationMode
            handleLocationEvent(state, (!fromEngine && (routeProducer == null || routeProducer.getId() != 1) ? 0 : 1) == 0 ? 0 : 1, fromEngine);
        } catch (Exception ex) {
            NavLog.logCrash(ex);
        }
    }

    private void checkOverSpeed(RouteGuidance matchGuidance) {
        // The stored lastSpeed is scaled by 3.6 and then 1.05, and rounded; for example 10 gives
        // 36, then 37.8, then 38. Without a stored state the speed is 0.
        int speed = Math.round((matchState == null ? 0 : matchState.lastSpeed) * 3.6f * 1.05f);
        if (uiCallback != null && speed >= 0) {
            uiCallback.setDuration(speed);
        }
        RouteGuidance guidance = null;
        // The fresh guidance is used only with a valid attach and a nonzero status; otherwise
        // lastGuidance stands in, and with neither the check stops after setDuration.
        if (matchState == null || !matchState.isValidAttach || matchGuidance == null || matchGuidance.status == 0) {
            guidance = lastGuidance;
        } else {
            guidance = matchGuidance;
            // setColorValue fires only when the speed limit differs from the last guidance's, or
            // when there is no last guidance.
            if (route != null && (lastGuidance == null || lastGuidance.speedLimit != guidance.speedLimit) && uiCallback != null) {
                uiCallback.setColorValue(route.getRouteName(), guidance.speedLimit);
            }
        }

        if (guidance == null)
            return;

        // Hysteresis: with a limit of 60, a speed of 63 raises the warning once, 62 keeps it, and
        // 60 or a limit of 0 or less clears it with showError.
        if (overSpeed) {
            if (guidance.speedLimit <= 0 || speed <= guidance.speedLimit) {
                overSpeed = false;
                if (uiCallback != null && route != null) {
                    uiCallback.showError(route.getRouteName());
                }
            }
        } else if (guidance.speedLimit > 0 && speed > guidance.speedLimit) {
            overSpeed = true;
            if (uiCallback != null && route != null) {
                uiCallback.showWarning(route.getRouteName());
            }
        }
    }

    private boolean updateMatchState(AttachResult attach, RouteGuidance matchGuidance, boolean fromEngine) {
        boolean should = false;
        // No change is recorded when the validity flag matches and the attached point equals the
        // stored one; the UI then gets updateAttachState with the stored state and the method
        // returns false.
        if (matchState != null && attach.isValidAttach == matchState.isValidAttach) {
            if (matchState.attached != null && attach.attached != null && matchState.attached.equals(attach.attached)) {
                if (uiCallback != null && route != null) {
                    // The stored state is passed, not the new one; the caller then copies the new
                    // lastSpeed onto it.
                    uiCallback.updateAttachState(route.getRouteName(), matchState, fromEngine);
                }
                return should;
            }
            if (attach.isValidAttach && matchState.attached != null && attach.attached != null
                    && matchState.attached.equals(attach.attached) && matchState.direction == attach.direction) {
                if (uiCallback != null && route != null) {
                    uiCallback.updateAttachState(route.getRouteName(), matchState, fromEngine);
                }
                return should;
            }
        }

        // From here the new attach always replaces the stored one and true is returned.
        matchState = attach;
        // An action is built when fresh guidance exists and there is either no previous guidance
        // or the fresh one has nonzero status.
        if (matchGuidance != null && (lastGuidance == null || matchGuidance.status != 0)) {
            ActionInfo action = new ActionInfo();
            if (matchState != null && matchState.isValidAttach) {
                action.startIndex = matchGuidance.startIndex;
                action.pointIndex = matchGuidance.pointIndex;
                // endIndex receives the guidance kind, here and wherever else an ActionInfo is
                // filled.
                action.endIndex = matchGuidance.kind;
                action.actionLength = matchGuidance.actionLength;
            } else {
                // With an invalid attach the action copies lastGuidance, or becomes null when
                // there is none.
                if (lastGuidance == null) {
                    action = null;
                } else {
                    action.startIndex = lastGuidance.startIndex;
                    action.pointIndex = lastGuidance.pointIndex;
                    action.endIndex = lastGuidance.kind;
                    action.actionLength = lastGuidance.actionLength;
                }
            }
            if (uiCallback != null && route != null) {
                uiCallback.updateAttach(route.getRouteName(), matchState, action, fromEngine);
            }
            should = true;
        } else {
            // Missing guidance, or status 0 after earlier guidance, yields an attach update with
            // no action.
            if (uiCallback != null && route != null) {
                uiCallback.updateAttach(route.getRouteName(), matchState, null, fromEngine);
            }
            should = true;
        }
        return should;
    }

    public void setUiCallback(NavigationListener navigationListener) {
        // The listener must also be a NavViewListener, or the cast throws ClassCastException.
        uiCallback = (NavViewListener) navigationListener;
    }

    public void setSearchListener(RouteSelectListener routeSelectListener) {
        searchListener = routeSelectListener;
    }

    private void onDestinationArrival() {
        // This flag makes all later fixes return early until a route is set, started or reset.
        destinationArrived = true;

        // Only a producer with id 0 is stopped and dropped here; any other producer keeps running.
        if (routeProducer != null && routeProducer.getId() == 0) {
            if (routeProducer != null) {
                routeProducer.stop();
                routeProducer = null;
            }
        }
        if (uiCallback != null && route != null) {
            uiCallback.logEvent(route.getRouteName());
        }

        // The engine stays paused until resetNavStatus resumes it.
        if (navEngine != null) {
            navEngine.pause();
        }
    }

    public void setRouteProducer(LocationProducer locationProducer) {
        routeProducer = locationProducer;
    }

    private void handleLocationEvent(MapState state, int locationMode, boolean fromEngine) {
        if (exited || destinationArrived) {
            NavLog.log("mIsExit || mIsDestinationArrival");
            return;
        }

        // lastLocation is stored before the engine check, so it is updated even when no engine
        // exists.
        lastLocation = state;
        LocationInput input = new LocationInput();
        input.type = 0;
        // Degrees become integer millionths, truncated toward zero; 39.9087654 becomes 39908765.
        input.point = new GeoPoint((int) (state.latitude * 1000000), (int) (state.longitude * 1000000));
        input.tilt = (float) state.tilt;
        input.speed = (float) state.speed;
        input.accuracy = (float) state.accuracy;
        // The timestamp is divided by 1000 and truncated, so 1500 becomes 1.
        input.timestamp = (long) (state.timestamp / 1000.0);
        input.locationMode = locationMode;

        if (navEngine == null) {
            NavLog.log("mNavEngine == null");
            return;
        }
        // One-element array acting as an out-parameter through which updateGpsPoint reports the
        // target type.
        int[] targetType = new int[]{0};

        if (this.noGpsAngle == true) {
            matchResult = navEngine.updateGpsPointNoAngle(input);
            NavLog.d("navsdk", "checkroute----handleLocationEvent this.noGpsAngle");
        } else {
            matchResult = navEngine.updateGpsPoint(input, targetType);
        }

        // Without a matched point only matchResult and lastLocation have changed.
        if (matchResult == null || matchResult.matchedPoint == null) {
            NavLog.log("routeGuidance == null || routeGuidance.matchedPoint == null");
            return;
        }

        // On a type change the UI receives the previous type, routed by the new one; going from 0
        // to 2 calls setCurrentIndex(0). An unknown type is logged and still adopted.
        if (navigationType != targetType[0]) {
            switch (targetType[0]) {
                case 0:
                    if (uiCallback != null) {
                        uiCallback.setProgress(navigationType);
                    }
                    break;
                case 1:
                    if (uiCallback != null) {
                        uiCallback.setSpeedLevel(navigationType);
                    }
                    break;
                case 2:
                    if (uiCallback != null) {
                        uiCallback.setCurrentIndex(navigationType);
                    }
                    break;
                default:
                    HWLog.e(1, "CarEngine", "Unknown navigationType " + targetType[0]);
                    break;
            }
            navigationType = targetType[0];
        }

        // This local shadows the field; this.matchState below means the stored state.
        AttachResult matchState = new AttachResult();
        lastMatchState = matchState;
        matchState.location = input.point;
        matchState.speed = input.speed;
        // A negative matched segment index marks the fix as not attached to the route.
        matchState.isValidAttach = matchResult.matchedPoint.matchedSegmentIndex >= 0;
        matchState.attached = matchResult.matchedPoint.point;
        matchState.matchIndex = matchResult.matchedPoint.offset;
        // Direction is copied only when there is no last guidance or it has nonzero status;
        // otherwise it keeps its default.
        if (lastGuidance == null || lastGuidance.status != 0) {
            matchState.direction = matchResult.matchedPoint.tilt;
        }
        matchState.timestamp = state.timestamp;
        // lastSpeed is filled from the fix's accuracy field, which carries the speed in this
        // engine's fixes (LocationProducer.buildFirstPoint, InertialThread, MapMatcher), and
        // checkOverSpeed scales lastSpeed into the speed figure.
        matchState.lastSpeed = input.accuracy;
        // An invalid attach keeps the previous pass-point index, so getIndex-style reads stay
        // stable while off route.
        if (matchState.isValidAttach) {
            matchState.prePointIndex = matchResult.matchedPoint.matchedSegmentIndex;
        } else if (this.matchState != null) {
            matchState.prePointIndex = this.matchState.prePointIndex;
        }
        try {
            // When nothing changed, the new speed is still copied onto the stored state and
            // checked, and the method returns; the steps below run only after a change.
            if (!updateMatchState(matchState, matchResult.nextEventPoint, fromEngine)) {
                if (this.matchState != null && matchState != null) {
                    this.matchState.lastSpeed = matchState.lastSpeed;
                }
                checkOverSpeed(matchResult.nextEventPoint);
                return;
            } else {
                checkOverSpeed(matchResult.nextEventPoint);
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        // A stored attach that is missing or invalid ends handling here, before way-out, guidance
        // and camera updates.
        if (this.matchState == null || !this.matchState.isValidAttach) {
            return;
        }
        // A valid attach during way-out ends it: the timestamp is cleared, reroute and polling
        // stop, and the UI is re-enabled.
        if (isWayOut()) {
            wayOutTimestamp = -1;
            HawiiLog.logVerbose("handleLocationEvent() mIsWayOut = " + isWayOut());
            recomputing = false;
            HawiiLog.logVerbose("handleLocationEvent() mIsRecompute=" + recomputing);
            if (rerouteHelper != null) {
                rerouteHelper.stop();
            }
            if (wayOutSearcher != null) {
                wayOutSearcher.stop();
            }
            if (uiCallback != null) {
                uiCallback.setEnabled(true);
            }
        }

        RouteGuidance matchGuidance = matchResult.nextEventPoint;

        if (matchGuidance != null && matchGuidance.status != 0) {
            // updateIndexes fires when the kind differs from either the last guidance or the last
            // sent kind.
            if ((lastGuidance == null || lastGuidance.kind != matchGuidance.kind || lastRoadType != matchGuidance.kind) && uiCallback != null && route != null) {
                uiCallback.updateIndexes(route.getRouteName(), matchGuidance.kind, linkIds);
                lastRoadType = matchGuidance.kind;
            }

            // updateRoadNames rewrites names on matchGuidance before it becomes lastGuidance, so
            // later comparisons are between normalised names.
            updateRoadNames(matchGuidance);

            // Progress is pushed only when it differs from the last guidance.
            if ((lastGuidance == null || lastGuidance.progress != matchGuidance.progress) && uiCallback != null && route != null) {
                uiCallback.putInt(route.getRouteName(), matchGuidance.progress);
            }

            if (route != null && uiCallback != null && matchGuidance != null && lock != null) {
                synchronized (lock) {
                    uiCallback.setCounter(route.getRouteName(), matchGuidance.remainDistance);
                    uiCallback.setLevel(route.getRouteName(), matchGuidance.timeRemain);
                    HWLog.d(1, "hw", "GangAoTai CarNavEngine" +
                            ":handleLocationEvent:onUpdateLeftTime:timeRemain: " + matchGuidance.timeRemain);
                }
            }
        }
        // lastGuidance is replaced by guidance with nonzero status, or by whatever arrives while
        // it is null, including null itself.
        if (lastGuidance == null || (matchGuidance != null && matchGuidance.status != 0)) {
            lastGuidance = matchGuidance;
        }

        CameraInfo2 cameraInfo2 = null;
        guidanceInfo = matchResult.cameraInfo;
        // Only camera types 5 and 2 produce a CameraInfo2, and the listener is told only when it
        // differs from the last one.
        if (guidanceInfo.type == 5 || guidanceInfo.type == 2) {
            cameraInfo2 = new CameraInfo2();
            cameraInfo2.type = guidanceInfo.type;
            cameraInfo2.value = guidanceInfo.value;

            if (uiCallback != null && route != null && !cameraInfo2.equals(lastCameraInfo)) {
                uiCallback.setListener(route.getRouteName(), cameraInfo2);
            }
        } else if (uiCallback != null && route != null && lastCameraInfo != null) {
            uiCallback.setHint(route.getRouteName());
        }
        lastCameraInfo = cameraInfo2;
    }

    /**
     * This is the counterpart of the setIndex(30009) path in doWayOutSearch; it calls uiCallback
     * without a null check when voice is off.
     */
    private void enableVoice() {
        if (!voiceEnabled) {
            voiceEnabled = true;
            uiCallback.setExpanded(true);
        }
    }

    /**
     * True while a reroute registered by doWayOutSearch is outstanding; it is cleared by reset, by
     * the end of way-out, by resetNavStatus and by stopNav.
     */
    private boolean recomputing;

    /**
     * Acts only inside the way-out window; once the window expires, retries triggered by the
     * PollingChecker do nothing.
     */
    private void doWayOutSearch(final int wayOutType) {
        HawiiLog.logVerbose("doWayOutSearch 1 mIsWayOut:" + isWayOut());
        if (isWayOut()) {
            if (wayOutSearcher != null) {
                wayOutSearcher.stop();
            }

            // When a reroute is already outstanding, no helper exists or the helper is busy, the
            // method falls back to polling and comes back here once the context is ready.
            if (recomputing || rerouteHelper == null || rerouteHelper.isRunning()) {
                startWayOutSearch();
                return;
            }
            // recomputing is set before register so that a re-entrant call takes the polling
            // branch.
            recomputing = true;
            HawiiLog.logVerbose("stopNav() mIsWayOut = false; mIsRecompute=false");
            rerouteHelper.register(wayOutType, new RouteCallback() {
                @Override
                public void update(Route newRoute, int change) {
                    // A reroute result is applied only if the session is still live, an engine
                    // exists and the new route has a non-empty shape.
                    if (!exited && !destinationArrived && navEngine != null && newRoute != null
                            && newRoute.shape != null && !newRoute.shape.isEmpty()) {
                        // resetNavStatus runs before bindRoute so that the stored state is cleared
                        // and the engine resumed before the new route is bound, with mode 2.
                        resetNavStatus(newRoute);
                        bindRoute(newRoute, 2);
                        if (uiCallback != null) {
                            uiCallback.setEnabled(true);
                        }
                        if (routeProducer != null) {
                            // The last fix is replayed first; if that leaves no valid attach, a
                            // position resolved on the new route is tried.
                            if (lastLocation != null) {
                                processLocation(lastLocation, 0, true);
                            }
                            if (matchState == null || !matchState.isValidAttach) {
                                MapState mapState = routeProducer.resolveLocation(newRoute);
                                if (mapState != null) {
                                    processLocation(mapState, 1, true);
                                }
                            }
                        }
                    }
                }

                @Override
                public void reset() {
                    // On failure the flag is cleared and, unless the session ended, polling starts
                    // again.
                    recomputing = false;
                    HawiiLog.logVerbose("onSearchFailure() mIsRecompute=" + recomputing);
                    if (exited || destinationArrived) {
                        return;
                    }
                    startWayOutSearch();
                }

                @Override
                public void setIndex(int index) {
                    // Code 30009 mutes voice through setExpanded(false) once; enableVoice restores
                    // it.
                    if (index == 30009 && voiceEnabled) {
                        voiceEnabled = false;
                        uiCallback.setExpanded(false);
                    }
                }

                @Override
                public int getIndex() {
                    // Gives -1 with no stored attach, otherwise the route's current pass-point
                    // index.
                    return matchState == null ? -1 : getPassedIndex();
                }

                @Override
                public MapState getPosition() {
                    return routeProducer == null ? null : routeProducer.getLastLocation();
                }
            });
            // The UI is reset right after the reroute request is registered.
            if (uiCallback != null) {
                uiCallback.reset();
            }
        }
    }

    /**
     * Returns true when the pass-point checker takes over the fix. Mode 2 stops a pending checker.
     * Any other mode starts inertial tracking, which feeds positions through handleLocationEvent
     * as mode 1 and reports the resulting stored state.
     */
    private boolean tryHandleSpecialState(int locationMode) {
        boolean hanlded = false;
        if (passPointChecker.isActive()) {
            if (passPointChecker.isPending()) {
                if (locationMode == 2) {
                    passPointChecker.stop();
                }
                hanlded = true;
            } else if (locationMode != 2) {
                // The stored state is the starting point, and each inertial position goes through
                // the full location path, so UI updates follow it.
                passPointChecker.startInertial(matchState, new AttachManager.AttachConverter() {
                    @Override
                    public AttachResult convert(MapState state) {
                        handleLocationEvent(state, 1, true);
                        return matchState;
                    }
                });
                hanlded = true;
            }
        }
        return hanlded;
    }

    private void updateRoadNames(RouteGuidance matchGuidance) {
        // For kinds 60, 61 and 62 the next road name becomes the route end point's name, or
        // context text 1 when that name is missing or empty.
        if (matchGuidance.kind == 60 || matchGuidance.kind == 61 || matchGuidance.kind == 62) {
            if (route != null && route.getEndPoint() != null && !StringUtil.isEmpty(route.getEndPoint().name)) {
                matchGuidance.nextRoadName = route.getEndPoint().name;
            } else {
                matchGuidance.nextRoadName = EnlargeContext.getText(1);
            }
        }

        // Empty names and the literal "no" become the fixed placeholder road name.
        if (StringUtil.isEmpty(matchGuidance.roadName) || matchGuidance.roadName.compareTo("no") == 0) {
            matchGuidance.roadName = "无名路";
        }

        if (StringUtil.isEmpty(matchGuidance.nextRoadName) || matchGuidance.nextRoadName.compareTo("no") == 0) {
            matchGuidance.nextRoadName = "无名路";
        }
        // Each name is pushed only when it differs from the last guidance's, or when that one is
        // missing or empty.
        if (!StringUtil.isEmpty(matchGuidance.nextRoadName) && (lastGuidance == null
                || StringUtil.isEmpty(lastGuidance.nextRoadName)
                || !lastGuidance.nextRoadName.equals(matchGuidance.nextRoadName))
                && uiCallback != null && route != null) {
            uiCallback.putString(route.getRouteName(), matchGuidance.nextRoadName);
        }

        if (!StringUtil.isEmpty(matchGuidance.roadName) && (lastGuidance == null
                || StringUtil.isEmpty(lastGuidance.roadName)
                || !lastGuidance.roadName.equals(matchGuidance.roadName))
                && uiCallback != null && route != null) {
            uiCallback.putExtra(route.getRouteName(), matchGuidance.roadName);
        }
    }

    /**
     * A route carrying its own NavigationWrapper replaces the engine and is wired to this object;
     * otherwise the current engine starts the route with the given mode.
     */
    private void bindRoute(Route newRoute, int mode) {
        if (newRoute != null) {
            if (newRoute.getExtra() != null && newRoute.getExtra() instanceof NavigationWrapper) {
                navEngine = (NavigationWrapper) newRoute.getExtra();
                navEngine.setNavListener(this);
                navEngine.setGuideView(this);
                navEngine.setConfig(navContext);
            } else {
                navEngine.startRoute(newRoute, mode);
            }
        }
    }


    /**
     * Only refreshUI checks this before retrying a way-out search.
     */
    private boolean isEngineReady() {
        return navContext.isReady();
    }

    /**
     * The UI is disabled and the field replaced by a new checker; onReady reads wayOutType at
     * callback time, not at creation.
     */
    private void startWayOutSearch() {
        if (uiCallback != null)
            uiCallback.setEnabled(false);
        wayOutSearcher = new PollingChecker(navContext, new PollingChecker.ReadyCallback() {
            @Override
            public void onReady() {
                doWayOutSearch(wayOutType);
            }
        });
    }

    private void resetNavStatus(Route newRoute) {
        // The UI is told to clear the old route's items, keyed by the old route's name, before the
        // route is replaced.
        if (uiCallback != null && route != null) {
            uiCallback.setBadgeText(route.getRouteName());
            uiCallback.setTitle(route.getRouteName());
            uiCallback.setSubtitle(route.getRouteName());
            uiCallback.setHint(route.getRouteName());
            uiCallback.showMessage(route.getRouteName());
            uiCallback.showError(route.getRouteName());
            if (forwardGuidance != null) {
                uiCallback.setLabel(route.getRouteName());
            }
            if (backwardGuidance != null) {
                uiCallback.setDescription(route.getRouteName());
            }
        }
        // All way-out, speed, attach, guidance and camera state is cleared, so the next fix starts
        // from nothing.
        overSpeed = false;
        wayOutTimestamp = -1;
        HawiiLog.logVerbose("resetStatus() mIsWayOut = " + isWayOut());
        recomputing = false;
        HawiiLog.logVerbose("resetStatus() mIsRecompute=" + recomputing);
        forwardGuidance = null;
        backwardGuidance = null;
        matchState = null;
        lastGuidance = null;
        guidanceInfo = null;
        lastCameraInfo = null;
        if (route != null) {
            // The pass-point count left to travel is kept: with 5 old points at index 2, 3 remain;
            // 4 new points then give index 1.
            int changed = newRoute.getPassPointCount() - (route.getPassPointCount() - route.getCurrentIndex());
            route = newRoute;
            route.setCurrentIndex(changed);
        } else {
            route = newRoute;
        }
        HawiiLog.logVerbose(String.format("PassPointStatus:  %d/%d", route.getCurrentIndex() + 1, route.getPassPointCount()));
        // The checker follows the new route, arrival is cleared, and the engine paused by way-out
        // or arrival resumes.
        passPointChecker.setRoute(newRoute);
        destinationArrived = false;
        if (navEngine != null) {
            navEngine.resume();
        }
    }

    /**
     * A route's own wrapper is adopted; otherwise a new one is created and reset only when no
     * engine exists, which is always the case after stopNav.
     */
    private void initNavEngine() {
        if (route != null && route.getExtra() != null && route.getExtra() instanceof NavigationWrapper) {
            navEngine = (NavigationWrapper) route.getExtra();
        }

        if (navEngine == null) {
            navEngine = new NavigationWrapper(navContext, this);
            navEngine.reset();
        }
        // The engine is stopped and rewired every time, so even an adopted wrapper is stopped
        // before startNav binds it.
        navEngine.stop();
        navEngine.setNavListener(this);
        navEngine.setGuideView(this);
        navEngine.setConfig(navContext);
    }

    private CameraInfo forwardGuidance;
    private CameraInfo backwardGuidance;

    private void initOutData() {
        // Seeds the UI from the engine's guide info, with a fallback for each field; it does
        // nothing without a UI, route or engine.
        if (uiCallback != null && route != null && navEngine != null) {
            RouteGuidanceJniWrapper.IntersectionInfo guardInfo = this.navEngine.getGuideInfo();
            if (guardInfo != null && guardInfo.remainTime > 0) {
                uiCallback.setLevel(route.getRouteName(), guardInfo.remainTime);
                NavLog.log("navsdk", "CarNavEngine:initOutData:onUpdateLeftTime:timeRemain: " + guardInfo.remainTime);
            } else {
                // The fallback time is passTimeMinutes times 60; 25 gives 1500.
                uiCallback.setLevel(route.getRouteName(), route.passTimeMinutes * 60);
                NavLog.log("navsdk", "CarNavEngine:initOutData(guardInfo != null && guardInfo.leftTime > 0):onUpdateLeftTime:timeRemain: " + route.passTimeMinutes * 60);
            }

            if (guardInfo != null && guardInfo.remainDistance > 0) {
                uiCallback.setCounter(route.getRouteName(), guardInfo.remainDistance);
            } else {
                // The fallback counter value is route.routeType.
                uiCallback.setCounter(route.getRouteName(), route.routeType);
            }

            if (guardInfo != null && guardInfo.intersectionType > 0) {
                uiCallback.updateIndexes(route.getRouteName(), guardInfo.intersectionType, linkIds);
            } else {
                uiCallback.updateIndexes(route.getRouteName(), 1, linkIds);
            }

            // Out-road names of one character or fewer are replaced by the placeholder.
            if (guardInfo != null && guardInfo.outRoadName != null && guardInfo.outRoadName.length() > 1) {
                uiCallback.putString(route.getRouteName(), guardInfo.outRoadName);
            } else {
                uiCallback.putString(route.getRouteName(), "无名路");
            }

            if (guardInfo != null && guardInfo.distanceToIntersection > 0) {
                uiCallback.putInt(route.getRouteName(), guardInfo.distanceToIntersection);
            } else {
                uiCallback.putInt(route.getRouteName(), 0);
            }

            uiCallback.setTitle(route.getRouteName());
            uiCallback.setSubtitle(route.getRouteName());
            uiCallback.setBadgeText(route.getRouteName());
        }
    }

    /**
     * Engine-backed queries like this one return null, false, 0 or -1 when there is no engine, as
     * after stopNav.
     */
    public RGGPSPoint_t getGpsPoint(long linkId) {
        return navEngine != null ? navEngine.getGuidePoint(linkId) : null;
    }

    @Override
    public void onGpsStateChanged(boolean on) {
        if (uiCallback != null) {
            uiCallback.setMuted(on);
        }
    }

    @Override
    public void onReset() {
        // Stops any reroute in progress and turns voice back on when a route is active.
        if (rerouteHelper != null) {
            rerouteHelper.stop();
        }
        if (uiCallback != null && route != null) {
            enableVoice();
        }
    }

    @Override
    public void hide() {
        if (uiCallback != null && route != null) {
            // Sends level 1; in mode 0 it then advances the pass point and runs arrival handling
            // whatever status comes back.
            uiCallback.setLevel(route.getRouteName(), 1);
        }
        if (NavModeFlags.mode == 0) {
            advancePassPoint();
            onDestinationArrival();
        }
    }

    /**
     * The returned status comes from route.advancePassPoint; it is 0 when nothing advances,
     * including any mode other than 0 or 1.
     */
    private int advancePassPoint() {
        int status = 0;

        if (route != null && navEngine != null) {
            if (NavModeFlags.mode == 1) {
                // In mode 1 the route advances only while the engine is idle.
                if (navEngine.isIdle()) {
                    status = route.advancePassPoint();
                    HawiiLog.logVerbose(String.format("PassPointStatus: setPassedNext %d/%d", route.getCurrentIndex() + 1, route.getPassPointCount()));
                }
            } else if (NavModeFlags.mode == 0) {
                // In mode 0 the route advances regardless of the idle result.
                navEngine.isIdle();
                status = route.advancePassPoint();
                HawiiLog.logVerbose(String.format("sPassPointStatus: etPassedNext %d/%d", route.getCurrentIndex() + 1, route.getPassPointCount()));
            }
        }
        return status;
    }

    /**
     * Starts only when not already in way-out. It records the mode for later retries, pauses the
     * engine, then searches. navEngine must be non-null here.
     */
    @Override
    public void onModeChanged(int mode) {
        HawiiLog.logVerbose("onWayOut() shouldrun:" + (!isWayOut() || wayOutSearcher == null || !wayOutSearcher.isActive()));
        if (!isWayOut()) {
            wayOutType = mode;
            HawiiLog.logVerbose("onWayOut() mIsWayOut = true;");
            // Marking the start time opens the timeout window checked by isWayOut.
            wayOutTimestamp = System.currentTimeMillis();
            navEngine.pause();
            if (matchState != null) {
                int matchPointIndex = matchState.prePointIndex;
            }
            doWayOutSearch(mode);
        }
    }

    public List<NavRoute> getAllRoutes() {
        return navEngine != null ? navEngine.getRoutes() : null;
    }

    public boolean isPassedLink(long linkId) {
        return navEngine != null ? navEngine.isRouteValid(linkId) : false;
    }

    public void onHighwayEntrance(String code) {
        // Highway entrance and exit codes are passed to the UI unchanged.
        NavLog.d("navsdk", "高速入口编号" + code);
        if (uiCallback != null) {
            uiCallback.setContentUrl(code);
        }
    }

    public void onHighwayExit(String code) {
        NavLog.d("navsdk", "高速出口编号" + code);
        if (uiCallback != null) {
            uiCallback.setFooter(code);
        }
    }

    public List<RouteGuidanceJniWrapper.MarkerSection> getTrafficInfo(long linkId) {
        return navEngine != null ? navEngine.getRouteLinks(linkId) : null;
    }

    public int getCurrentPassIndex() {
        // Gives -1 when no route is set.
        return getPassedIndex();
    }

    public void onNotify(boolean on, int what) {

        if (uiCallback != null) {
            uiCallback.setExpandedWithHeight(on, what);
        }
    }

    public void setMatchEnabled(boolean flag) {
        if (navEngine != null) {
            // Does nothing without an engine.
            navEngine.setRouteFlag(flag);
        }
    }

    @Override
    public void onTextChanged(String text, int type) {
        // Only in mode 0, and only for a valid index past the current one: with 4 pass points at
        // index 1, type 2 advances once and is reported, while type 1 is ignored.
        if (NavModeFlags.mode == 0 && route != null
                && type >= 0 && type < route.getPassPointCount()
                && type > route.getCurrentIndex()) {
            advancePassPoint();
            if (uiCallback != null && route != null) {
                uiCallback.setIntValue(text, type);
            }
        }
    }

    public void onRouteUpdate(String routeId, ArrayList<NavRoute> routes, byte[] data) {
        // Ignored without routes or an engine.
        if (routes == null || routes.isEmpty() || navEngine == null) {
            return;
        }

        // Data is fed only for the current route, after which the producer's latest fix is
        // replayed.
        if (route != null && !StringUtil.isEmpty(routeId) && routeId.equals(route.getRouteName())) {
            navEngine.feedData(data);
            if (routeProducer != null) {
                MapState state = routeProducer.getSource().getLatestLocation();
                if (state != null) {
                    // When both coordinates of the global car position are nonzero, they overwrite
                    // the fix in place; 39908765 becomes 39.908765.
                    if (NavigationGlobal.lastCarPos.getLatitudeE6() != 0 && NavigationGlobal.lastCarPos
                            .getLongitudeE6() != 0) {
                        state.latitude = NavigationGlobal.lastCarPos.getLatitudeE6() / 1E6;
                        state.longitude = NavigationGlobal.lastCarPos.getLongitudeE6() / 1E6;
                    }
                    processLocation(state, 1, true);
                }
            }
        }
    }

    @Override
    public void onUnvalidLocation() {
        if (routeProducer != null) {
            // Falls back to a position resolved on the current route when the engine reports an
            // invalid fix.
            MapState state = routeProducer.resolveLocation(route);
            if (state != null) {
                processLocation(state, 0, true);
            }
        }
    }

    private int getPassedIndex() {
        return route != null ? route.getCurrentIndex() : -1;
    }

    /**
     * Synchronised on this object, like the other engine setters, not on the lock array.
     */
    public synchronized void feedSensorData(byte[] data, int offset, int length) {
        if (navEngine != null) {
            navEngine.feedBytes(data, offset, length);
        }
    }



    public void setLinkIds(long[] linkIds) {
        this.linkIds = linkIds;
    }

    /**
     * Switches the session to newRoute without rebinding the engine and always returns false.
     */
    public boolean setNavRoute(Route newRoute) {
        if (navEngine != null) {
            // The route name must parse as a long, or Long.parseLong throws NumberFormatException.
            RGGPSPoint_t selectedRouteGps = navEngine.getGuidePoint(Long.parseLong(newRoute
                    .getRouteName()));
            if (selectedRouteGps != null) {
                RGMapRoutePoint_t routeMapPos = selectedRouteGps.getRouteMapPos();
                RGGeoPoint_t geo = routeMapPos.getGeoPoint();
                // The guide point's Mercator coordinates are converted to a GeoPoint, which
                // becomes the global car position and path index.
                GeoPoint gp = GeoConverter.newGeoPointFromMercator(geo.getLng(),
                        geo.getLat());
                LatLng carPos = new LatLng(gp.getLatitudeE6() / 1E6,
                        gp.getLongitudeE6() / 1E6);
                NavLog.d("jeremy", "NavigationOverlay-updateDynamicLine Idx=" + routeMapPos
                        .getCoorIdx() + " gps=" + carPos.toString());
                NavigationGlobal.pathIndex = routeMapPos.getCoorIdx();
                NavigationGlobal.setCarPos(gp);
            }
        }

        // The route is stored and the checker updated even when no engine exists.
        route = newRoute;
        HawiiLog.logVerbose(String.format("PassPointStatus: setNavRoute %d/%d", route.getCurrentIndex() + 1, route.getPassPointCount()));

        passPointChecker.setRoute(newRoute);

        if (rerouteHelper != null) {
            rerouteHelper.onRoute(route);
        }
        if (navEngine != null) {
        }
        // Both flags are cleared so that the replay below is not dropped.
        destinationArrived = false;
        exited = false;
        initOutData();
        // The resolved position is replayed through processLocation; the LocationInput built here
        // is not passed on.
        if (routeProducer != null) {
            MapState state = routeProducer.resolveLocation(newRoute);
            if (state != null) {
                LocationInput input = new LocationInput();
                input.type = 0;
                input.point = new GeoPoint((int) (state.latitude * 1000000), (int) (state.longitude * 1000000));
                input.tilt = (float) state.tilt;
                input.speed = (float) state.speed;
                input.accuracy = (float) state.accuracy;
                input.timestamp = (long) (state.timestamp / 1000.0);
                input.locationMode = 0;

                processLocation(state, 1, true);
            }
        }
        return false;
    }

    public boolean startNavWithRoute(Route route, boolean noGpsAngle) {
        // enableVoice runs before startNav checks that a UI exists.
        enableVoice();
        boolean isRouteAvailable = startNav(route);
        NaviHelper.sArrivedDestination = false;
        if (isRouteAvailable) {
            // noGpsAngle changes only when the route started.
            this.noGpsAngle = noGpsAngle;
        }

        // The GPS provider starts even when startNav failed.
        if (gpsLocationProvider != null) {
            gpsLocationProvider.start();
            gpsLocationProvider.setStatusListener(new GpsLocationProvider.GpsStatusCallback() {
                @Override
                public void onStatus(int status) {
                }

                @Override
                public void onSignalTime(long timestamp) {
                    // Posted to the main thread, it calls handleLocationEvent directly, so mode 2
                    // reaches the engine; processLocation would have replaced it.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (pendingLocation != null) {
                                pendingLocation.timestamp = System.currentTimeMillis();
                                handleLocationEvent(pendingLocation, 2, true);
                            }
                        }
                    });
                }
            });
        }
        return isRouteAvailable;
    }

    //新导航执行
    public boolean startNav(Route mainRoute) {
        boolean started = true;
        enableVoice();
        NaviHelper.sArrivedDestination = false;
        // Needs a UI, a producer and a route; stopNav drops the producer, so setRouteProducer must
        // be called again before the next start.
        if (uiCallback != null && routeProducer != null && mainRoute != null) {
            route = mainRoute;
            HawiiLog.logVerbose(String.format("PassPointStatus: startNav set %d/%d", route.getCurrentIndex() + 1, route.getPassPointCount()));
            passPointChecker.setRoute(mainRoute);
            if (rerouteHelper != null) {
                rerouteHelper.onRoute(route);
            }

            // initNavEngine must run before bindRoute, whose non-wrapper branch calls startRoute
            // on the engine.
            initNavEngine();
            // The bind mode is 0 for a producer with id 1 and 1 for any other.
            bindRoute(mainRoute, routeProducer.getId() == 1 ? 0 : 1);
            destinationArrived = false;
            exited = false;
            initOutData();

            MapState state = routeProducer.resolveLocation(mainRoute);
            if (state != null) {
                pendingLocation = state;
                LocationInput input = new LocationInput();
                input.type = 0;
                input.point = new GeoPoint((int) (state.latitude * 1000000), (int) (state.longitude * 1000000));
                input.tilt = (float) state.tilt;
                input.speed = (float) state.speed;
                input.accuracy = (float) state.accuracy;
                input.timestamp = (long) (state.timestamp / 1000.0);
                input.locationMode = 0;
                // The first position goes raw to the engine, then through the normal path, after
                // pendingLocation has been set.
                navEngine.feedGpsPoint(input);
                processLocation(state, 1, true);
            }
            if (routeProducer != null) {
                // Registering the observer last means fixes flow only once the session is set up.
                routeProducer.setObserver(this);
            }
        } else {
            NaviEventTracker.trackNavStartFail("mCallback == null || mProducer == null || route == null");
            // On failure the tracker records the reason and false is returned.
            started = false;
        }
        return started;
    }

    @Override
    public void show() {
        if (uiCallback != null && route != null) {
            uiCallback.setTitle(route.getRouteName());
        }
    }

    @Override
    public void refresh() {
        if (uiCallback != null && route != null) {
            uiCallback.setSubtitle(route.getRouteName());
        }
    }

    @Override
    public void onGpsQualityChanged(int status) {
        // When the pass-point checker does not take over, the status feeds the debouncer; status 1
        // hides the UI element and any other status shows it.
        if (!tryHandleSpecialState(status)) {
            overSpeedChecker.setState(status);
            if (status == 1) {
                if (uiCallback != null) {
                    uiCallback.setVisible(false);
                }
            } else if (uiCallback != null) {
                uiCallback.setVisible(true);
            }
        }
    }

    public synchronized void setLocationTime(long linkId) {
        if (navEngine != null) {
            // Both this method and setGpsTime require an engine and are silently ignored without
            // one.
            navEngine.setMainRoute(linkId);
        }
    }

    public void setDirection(int mode) {
        if (navEngine != null) {
            // the engine always receives mode 6 here
            navEngine.setEngineState(6);
        }
    }

    public synchronized void setGpsTime(long linkId) {
        if (navEngine != null) {
            navEngine.removeRoute(linkId);
        }
    }

    public NavRoute getRouteById(long routeId) {
        return navEngine != null ? navEngine.getOrCreateRoute(routeId) : null;
    }

    public synchronized void setSpeed(int level) {
        if (navEngine != null) {
            navEngine.setRouteMode(level);
        }
    }

    public synchronized void setNaviMode(int mode) {
        if (navEngine != null) {
            navEngine.setNaviMode(mode);
        }
    }

    public synchronized void switchRoute(Route route, boolean auto) {
        // A route carrying its own wrapper becomes the engine; then auto calls setMainRoute and
        // otherwise removeRoute, with the route name parsed as a long.
        if (route != null) {
            if (route.getExtra() != null && route.getExtra() instanceof NavigationWrapper) {
                navEngine = (NavigationWrapper) route.getExtra();
                navEngine.setNavListener(this);
                navEngine.setGuideView(this);
                navEngine.setConfig(navContext);
            }
            if (auto) {
                setLocationTime(Long.valueOf(route.getRouteName()));
            } else {
                setGpsTime(Long.valueOf(route.getRouteName()));
            }
        }
    }

    public boolean resetRoute(Route route) {
        // Returns false after exit or arrival, without an engine, or for a route with no shape;
        // otherwise it applies the route with bind mode 0.
        if (exited || destinationArrived) {
            return false;
        }
        if (navEngine == null) {
            return false;
        }
        if (route == null || route.shape == null || route.shape.isEmpty()) {
            return false;
        }
        resetNavStatus(route);
        bindRoute(route, 0);

        // As with a reroute, the last fix is replayed first, then a resolved position when that
        // leaves no valid attach.
        if (routeProducer != null) {
            if (lastLocation != null) {
                processLocation(lastLocation, 0, true);
            }
            if (matchState == null || !matchState.isValidAttach) {
                MapState mapState = routeProducer.resolveLocation(route);
                if (mapState != null) {
                    processLocation(mapState, 1, true);
                }
            }
        }
        return true;
    }

    public RouteGuidanceJniWrapper.IntersectionInfo getGuardInfo() {
        return navEngine != null ? navEngine.getGuideInfo() : null;
    }

    public void stopNav() {
        // The exit flag is set first so callbacks arriving during teardown return early.
        exited = true;
        if (routeProducer != null) {
            routeProducer.stop();
            // The producer is stopped and dropped, so a new one must be set before the next
            // startNav.
            routeProducer = null;
        }
        wayOutTimestamp = -1;
        recomputing = false;
        HawiiLog.logVerbose("stopNav() mIsWayOut = false; mIsRecompute=false");
        if (rerouteHelper != null) {
            rerouteHelper.stop();
            rerouteHelper = null;
        }
        passPointChecker.stop();
        if (navEngine != null) {
            // The engine is paused and then dropped; initNavEngine builds or adopts one on the
            // next start.
            navEngine.pause();
        }
        if (navEngine != null) {
            navEngine = null;
        }
        lastLocation = null;
        matchState = null;
        lastGuidance = null;
        guidanceInfo = null;
        lastCameraInfo = null;
        navStarted = false;
        noGpsAngle = false;
        // The GPS provider is stopped only when it has started.
        if (gpsLocationProvider != null && gpsLocationProvider.isStarted()) {
            gpsLocationProvider.stop();
        }
        // uiCallback, searchListener, navConfig and linkIds survive stopNav.
        route = null;
        navigationType = 0;
    }

    public void refreshUI() {
        // Re-sends the stored guidance, attach and camera state to the UI, and needs a stored
        // attach and route.
        if (uiCallback != null && matchState != null && route != null) {
            try {
                if (lastGuidance != null) {
                    ActionInfo action = new ActionInfo();
                    action.actionType = lastGuidance.status;
                    action.startIndex = lastGuidance.startIndex;
                    action.pointIndex = lastGuidance.pointIndex;
                    action.endIndex = lastGuidance.kind;
                    action.actionLength = lastGuidance.actionLength;
                    uiCallback.updateIndexes(route.getRouteName(), lastGuidance.kind, linkIds);
                    uiCallback.putString(route.getRouteName(), lastGuidance.nextRoadName);
                    // A remaining distance of zero or less sets the global arrived flag.
                    if (lastGuidance.remainDistance <= 0) {
                        NavLog.log("navsdk", "reRefreshUI set boArrivedDestination=true");
                        NaviHelper.sArrivedDestination = true;
                    }
                    uiCallback.setCounter(route.getRouteName(), lastGuidance.remainDistance);
                    uiCallback.putInt(route.getRouteName(), lastGuidance.progress);
                    uiCallback.updateAttach(route.getRouteName(), matchState, action, true);
                    NavLog.log("GangAoTai CarNavEngine reRefreshUI()");
                } else {
                    uiCallback.updateAttach(route.getRouteName(), matchState, null, true);
                }
            } catch (Exception e) {
                NavLog.logCrash(e);
            }
            if (lastCameraInfo != null) {
                uiCallback.setListener(route.getRouteName(), lastCameraInfo);
            } else {
                uiCallback.setHint(route.getRouteName());
            }
        }
        // A way-out whose polling checker is still active is retried here once the context reports
        // ready.
        if (isWayOut() && wayOutSearcher != null && wayOutSearcher.isActive() && isEngineReady()) {
            doWayOutSearch(wayOutType);
        }
    }

    public int getPassedProgress(long routeId) {
        // reads the progress of the current route, not of routeId
        return navEngine != null ? navEngine.getRouteFlag(Long.parseLong(route.getRouteName())) : 0;
    }

    public int getRouteIndex(long routeId) {
        // Gives -1 without an engine.
        return navEngine != null ? navEngine.getRouteKind(routeId) : -1;
    }

    public long getRouteTime(long routeId) {
        return navEngine != null ? navEngine.getRemainTime(routeId) : -1L;
    }

    public List<Long> getRouteIds() {
        return navEngine != null ? navEngine.getRouteIds() : null;
    }

    public boolean isPassPointReached() {
        boolean isReached = false;
        if (route != null) {
            // Status 2 reports the current pass-point index to the UI; status 1 runs arrival
            // handling. Both count as reached.
            int status = advancePassPoint();
            if (status == 2) {
                if (uiCallback != null && route != null) {
                    uiCallback.setIntValue(null, getPassedIndex());
                }
                isReached = true;
            } else if (status == 1) {
                onDestinationArrival();
                isReached = true;
            }
        }
        return isReached;
    }

    public void setRerouteHelper(RouteTracker reroutePlanner) {
        // stopNav stops and clears this helper, so it must be set again for later sessions.
        this.rerouteHelper = reroutePlanner;
    }

    @Override
    public void onLevelChanged(int markerType) {
        if (uiCallback != null) {
            uiCallback.setMode(markerType);
        }
    }

    @Override
    public void setIconDrawable(Drawable type) {
        // Does nothing without a UI, a drawable or a route.
        if (uiCallback != null && type != null && route != null) {
            uiCallback.setIcon(route.getRouteName(), type);
        }
    }

}
