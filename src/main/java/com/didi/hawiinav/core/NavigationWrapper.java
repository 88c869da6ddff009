/*
 * Bridges a native route-guidance engine, reached through RouteGuidanceJniWrapper, to the app's
 * map view, navigation engine listener and analytics. Callers first set a view with setGuideView,
 * which registers this object as the engine's callback target, then load a route with startRoute
 * and feed positions through updateGpsPoint or updateGpsPointNoAngle. The engine answers through
 * the RGCallback_* overrides, which dispatch display and behaviour events to handlers that update
 * the view, the speed-camera set, the enlarged-junction image and the shared vehicleStatus
 * snapshot. Alternative routes are kept as NavRoute objects in routes, rebuilt from engine ids by
 * cacheRoutes and getOrCreateRoute on the main thread after the engine discards a route.
 */
package com.didi.hawiinav.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.MainThreadPoster;
import com.didi.hawiinav.common.NaviEventTracker;
import com.didi.hawiinav.common.NaviToggles;
import com.didi.hawiinav.outer.navigation.NavRoute;
import com.didi.hawiinav.route.model.Route;
import com.didi.hawiinav.swig.RGBIInfo_t;
import com.didi.hawiinav.swig.RGBIKindEnum;
import com.didi.hawiinav.swig.RGDICamera_t;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIIntersection_t;
import com.didi.hawiinav.swig.RGDIKindEnum;
import com.didi.hawiinav.swig.RGDILane_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGuideAttrEnum;
import com.didi.hawiinav.swig.RGGuideAttrInfo_t;
import com.didi.hawiinav.swig.RGHintKindEnum;
import com.didi.hawiinav.swig.RGVIPrefixKindEnum;
import com.didi.hawiinav.swig.RGVoicePriorityEnum;
import com.didi.hawiinav.swig.RGVoiceTargetKindEnum;
import com.didi.hawiinav.swig.SWIGTYPE_p_p_char;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;
import com.didi.hawiinav.swig.VDRLinkInfo_t;
import com.didi.hawiinav.swig.char_p_Array;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.api.NavigationGlobal;
import com.didi.navi.core.model.NaviPoint;
import com.didi.util.NavLog;
import com.didi.vdr.VDRUtils;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.omega.sdk.Omega;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds per-navigation state that the engine callbacks and the public feed methods both touch;
 * most public entry points are synchronized on this instance, while the callbacks and the
 * route-cache methods are not.
 */
public class NavigationWrapper extends NavApiCallback { private RouteGuidanceJniWrapper routeEngine = new RouteGuidanceJniWrapper();
    private EnlargeMapController enlargeRenderer;
    private MapViewListener guideView;
    /**
     * Start point, end point, pass points, mark and createTime are captured by startRoute and
     * copied onto every alternative Route that getOrCreateRoute builds, so all cached routes share
     * the same trip endpoints.
     */
    private com.didi.hawiinav.route.model.NavPoint startPoint;
    private com.didi.hawiinav.route.model.NavPoint endPoint;
    private int mark;
    private long createTime;
    /**
     * Running guidance state written by the intersection and destination handlers and copied by
     * snapshot() into each GPS match result.
     */
    private RouteGuidance vehicleStatus;
    /**
     * Set by pause and cleared by resume and stop; nothing shown here reads it.
     */
    private boolean paused = false;
    /**
     * Route list cache that cacheRoutes rebuilds and getOrCreateRoute appends to; getRoutes hands
     * out this same list.
     */
    private List<com.didi.hawiinav.route.model.PassPoint> passPoints = new ArrayList();
    private List<NavRoute> routes = new ArrayList();
    private CarNavEngine navListener;
    /**
     * Written only by updateGpsPointNoAngle.
     */
    GpsMatchResult lastMatch = null;
    /**
     * These flags ensure a Hide event only takes effect after a matching Show, so a stray Hide
     * does not refresh or re-show the view.
     */
    boolean enlargeShown = false;
    boolean laneShown = false;
    /**
     * Speed cameras currently announced to the view; cleared whenever the active route changes, so
     * stale cameras from an old route are not matched by later hide events.
     */
    ArrayList<EyeInfo> speedCameras = new ArrayList();
    /**
     * Set by startRoute; the enlarge-map handlers read its route, so they need startRoute to have
     * run first.
     */
    private RouteState routeState;

    /**
     * The enlarged-map controller is built from the given context and can later be re-pointed
     * through setConfig.
     */
    public NavigationWrapper(EnlargeContext options, CarNavEngine listener) {
        this.enlargeRenderer = new EnlargeMapController(options);
        this.navListener = listener;
        this.vehicleStatus = new RouteGuidance();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Drops every cached route whose id (parsed from its string id) is not in allRouteIdS, then
     * moves the route whose id equals routeId to the end of the list. If no route matches, the
     * index stays 0, so the first cached route is the one moved. Example: routes [A,B,C], ids
     * {A,B}, routeId=A: C is removed, A found at index 0 and moved, giving [B,A].
     */
    private void removeFromRouteList(long routeId, List<Long> allRouteIdS) {
        if (this.routes != null && allRouteIdS != null) {
            NavLog.d("navtag", "NavigationWrapper_V2-removeFromRouteList allRouteList size =" + this.routes.size());
            Iterator allRouter = this.routes.iterator();

            while(allRouter.hasNext()) {
                NavRoute nr = (NavRoute)allRouter.next();
                if (nr != null && !allRouteIdS.contains(Long.valueOf(nr.getRouteId()))) {
                    NavLog.d("navtag", "NavigationWrapper_V2-removeFromRouteList:allRouteList remove routeId=" + nr.getRouteId());
                    allRouter.remove();
                }
            }

            int standrdIndex = 0;

            // The scan does not stop at a match, so with duplicate ids the last matching index
            // wins.
            for(int i = 0; i < this.routes.size(); ++i) {
                if (this.routes.get(i) != null) {
                    NavLog.d("navtag", "NavigationWrapper_V2-removeFromRouteList:allRouteList[" + i + "]=" + this.routes.get(i).getRouteId());
                    if (Long.valueOf(this.routes.get(i).getRouteId()) == routeId) {
                        standrdIndex = i;
                    }
                }
            }

            // Moving only when the index is not already last avoids a pointless remove-and-add; a
            // single-entry list is left untouched.
            if (standrdIndex < this.routes.size() - 1) {
                NavRoute t = this.routes.get(standrdIndex);
                this.routes.remove(standrdIndex);
                this.routes.add(t);
            }

            NavLog.d("navtag", "removeFromRouteList allRouteListe 最终size=" + this.routes.size());
        }

    }

    private void showCamera(CameraInfo camera) {
    }

    /**
     * loadBitmaps fills both slots of the array for the current route; the two bitmaps are stacked
     * with slot 0 underneath slot 1, since LayerDrawable draws layers in array order, and zero
     * insets make both fill the drawable's bounds.
     */
    private void showEnlargeMap(EnlargeInfo requestItem) {
        if (requestItem != null && this.routeState != null) {
            Bitmap[] bitmaps = new Bitmap[2];
            if (this.enlargeRenderer.loadBitmaps(this.routeState.route, requestItem, bitmaps)) {
                Drawable[] dpsBg = new Drawable[]{new BitmapDrawable(bitmaps[0]), new BitmapDrawable(bitmaps[1])};
                LayerDrawable pattern = new LayerDrawable(dpsBg);
                pattern.setLayerInset(0, 0, 0, 0, 0);
                pattern.setLayerInset(1, 0, 0, 0, 0);
                this.guideView.setIconDrawable(pattern);
            }
        }

    }

    /**
     * Collects matches first and removes them after the loop, because removing from speedCameras
     * while iterating it would throw a ConcurrentModificationException.
     */
    private void removeCamera(RGDICamera_t camera) {
        LinkedList removeEyeInfo = new LinkedList();

        for (EyeInfo eyeInfo : this.speedCameras) {
            // newGeoPointFromMercator takes longitude first, in the same order as addCamera; both must agree
            // or stored cameras never match here.
            GeoPoint test = GeoConverter.newGeoPointFromMercator(camera.getTargetPos().getGeoPoint().getLng(), camera.getTargetPos().getGeoPoint().getLat());
            // A stored camera matches when its kind equals the hidden camera's kind and
            // calcDistance on the degree coordinates is below 2.0; E6 values are divided by 1e6,
            // so 39900000 becomes 39.9 degrees. Each match is reported to the view before removal.
            if (eyeInfo.eyeType == camera.getKind().swigValue() && HawiiLog.calcDistance(eyeInfo.mapPoint.getLatitudeE6() / 1000000.0D, eyeInfo.mapPoint.getLongitudeE6() / 1000000.0D, test.getLatitudeE6() / 1000000.0D, test.getLongitudeE6() / 1000000.0D) < 2.0D) {
                removeEyeInfo.add(eyeInfo);
                this.guideView.onEyeInfoUpdated(eyeInfo);
            }
        }

        this.speedCameras.removeAll(removeEyeInfo);
    }

    /**
     * Show converts the native lane record, logs it, reports it to the tracker only when voice
     * upload is enabled and navigation status is 1, then pushes it to the view; Hide refreshes the
     * view only if a lane was shown.
     */
    private void handleLaneEvent(RGDIInfo_t info, RGDisplayItemHappenKind type) {
        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == type) {
            RGDILane_t lane = info.getInfoDILane();
            this.laneShown = true;
            LaneInfo2 laneInfo = LaneInfo2.fromLane(lane);
            logEvent("ACTION_SHOW_LANE", "lane=" + laneInfo.toString());
            if (NaviToggles.isVoiceUploadEnabled() && NavigationGlobal.getNavigationStatus() == 1) {
                NaviEventTracker.trackMapTriggerDisp(1, laneInfo.describe());
            }

            this.guideView.onPanelChanged(laneInfo);
        } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == type && this.laneShown) {
            logAction("ACTION_HIDE_LANE");
            this.guideView.refresh();
            this.laneShown = false;
        }

    }

    /**
     * Logs an event with no payload, which logEvent renders with a trailing space instead of
     * parentheses.
     */
    private static void logAction(String action) {
        logEvent(action, (String)null);
    }

    private void hideCamera(CameraInfo camera) {
    }

    /**
     * The new EyeInfo is added and sent to the view only when speedCameras does not already
     * contain an equal entry, so a repeated Show for the same camera is not announced twice; the
     * view gets a one-element list per added camera.
     */
    private void addCamera(RGDICamera_t camera) {
        EyeInfo eyeInfo = new EyeInfo();
        eyeInfo.eyeType = camera.getKind().swigValue();
        eyeInfo.speed = (int)camera.getLimitSpeedValue();
        eyeInfo.mapPoint = GeoConverter.newGeoPointFromMercator(camera.getTargetPos().getGeoPoint().getLng(), camera.getTargetPos().getGeoPoint().getLat());
        eyeInfo.weight = (int)camera.getPriority();
        if (!this.speedCameras.contains(eyeInfo)) {
            ArrayList cameraInfos = new ArrayList();
            cameraInfos.add(eyeInfo);
            this.speedCameras.add(eyeInfo);
            this.guideView.onEyeInfosUpdated(cameraInfos);
        }

    }

    /**
     * Runs for every Destination event regardless of type, so Show, Update and Hide all refresh
     * the remaining distance and time and set status to 1.
     */
    private void handleDestinationEvent(RGDIInfo_t info, RGDisplayItemHappenKind type) {
        this.vehicleStatus.remainDistance = info.getDistanceOfVehicleToTarget();
        this.vehicleStatus.timeRemain = info.getTimeOfVehicleToTarget();
        this.vehicleStatus.status = 1;
        DestinationInfo destinationInfo = DestinationInfo.fromInfo(info);
        // A reference comparison against the EMPTY sentinel: fromInfo returns that shared instance
        // when there is nothing to show, and then the view is not called.
        if (destinationInfo != DestinationInfo.EMPTY) {
            this.guideView.onEntrySelected(destinationInfo);
        }

    }

    /**
     * Builds lines such as "[HW_ENGINE] ACTION_SHOW_LANE (lane=...)", or "[HW_ENGINE]
     * ACTION_HIDE_LANE " when payload is null.
     */
    private static void logEvent(String action, String payload) {
        NavLog.logNavEvent(String.format("[HW_ENGINE] %s%s", action, payload == null ? " " : " (" + payload + ")"));
    }

    /**
     * Show decodes the native enlarge record, logs both image urls, optionally tracks them, and
     * renders the layered image; Hide restores the normal view through show() only when an
     * enlargement is currently up.
     */
    private void handleEnlargeEvent(RGDIInfo_t info, RGDisplayItemHappenKind type) {
        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == type) {
            EnlargeInfo enlargeInfo = EnlargeInfo.fromNative(info.getInfoDIEnlargeMap());
            logEvent("ACTION_SHOW_ENLARGEMENT", "arrow=" + enlargeInfo.arrowPicUrl + ", background=" + enlargeInfo.bkPicUrl);
            if (NaviToggles.isVoiceUploadEnabled() && NavigationGlobal.getNavigationStatus() == 1) {
                NaviEventTracker.trackMapTriggerDisp(2, "pattern=" + enlargeInfo.bkPicUrl + "||arrow=" + enlargeInfo.arrowPicUrl);
            }

            this.showEnlargeMap(enlargeInfo);
            this.enlargeShown = true;
        } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == type && this.enlargeShown) {
            logAction("ACTION_HIDE_ENLARGEMENT");
            this.guideView.show();
            this.enlargeShown = false;
        }

    }

    /**
     * Negative indices and a missing route are ignored; otherwise the view gets the active route's
     * name together with the pass-point index.
     */
    private void notifyPassPoint(int passPointIndex) {
        if (passPointIndex >= 0 && this.routeState != null && this.routeState.route != null) {
            this.guideView.onTextChanged(this.routeState.route.getRouteName(), passPointIndex);
        }

    }

    /**
     * Show publishes the new intersection link ids to the listener and classifies the guide
     * attribute as highway entry, exit, or neither; Hide clears the link ids. vehicleStatus.update
     * runs for every event type, even when no listener is set.
     */
    private void handleIntersectionEvent(RGDIInfo_t info, RGDisplayItemHappenKind type) {
        RGDIIntersection_t intersection = info.getInfoDIIntersection();
        RGGuideAttrInfo_t guideAttrInfo_t = intersection.getGuideAttrInfo();
        if (this.navListener != null) {
            if (type == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
                long[] linkIds = intersection.getNewIntersections();
                long[] legString = null;
                int size;
                // Example: [11, 22, 0, 0] gives size 2 and the copy [11, 22]; an empty array or
                // one starting with 0 leaves legString null, which clears the listener's ids.
                if (linkIds != null) {
                    // the id list ends at the first zero entry
                    for(size = 0; size < linkIds.length && linkIds[size] != 0L; ++size) {
                    }

                    if (size > 0) {
                        legString = new long[size];
                        System.arraycopy(linkIds, 0, legString, 0, size);
                    }
                }

                this.navListener.setLinkIds(legString);
                if (guideAttrInfo_t.getGuideAttr().swigValue() == RGGuideAttrEnum.RG_GUIDE_ATTR_ENTRY.swigValue()) {
                    this.navListener.onHighwayEntrance(guideAttrInfo_t.getSerialNumber());
                    NavLog.log("onHighWayEntry guideAttrInfo_t.getGuideAttr().swigValue()=" + guideAttrInfo_t.getGuideAttr().swigValue());
                } else if (guideAttrInfo_t.getGuideAttr().swigValue() == RGGuideAttrEnum.RG_GUIDE_ATTR_EXIT.swigValue()) {
                    this.navListener.onHighwayExit(guideAttrInfo_t.getSerialNumber());
                    NavLog.log("onHighWayExit guideAttrInfo_t.getGuideAttr().swigValue()=" + guideAttrInfo_t.getGuideAttr().swigValue());
                } else {
                    // Passing null to onHighwayEntrance is how the neither case is signalled to
                    // the listener.
                    this.navListener.onHighwayEntrance((String)null);
                    NavLog.log("onHighWayHide");
                }
            } else if (type == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
                this.navListener.setLinkIds((long[])null);
            }
        }

        this.vehicleStatus.update(info);
    }

    /**
     * Only Show and Hide reach the listener: Show sends true with the segment hint kind's swig
     * value, Hide sends false with -1; Update events are dropped.
     */
    private void handleHintEvent(RGDIInfo_t info, RGDisplayItemHappenKind type) {
        if ((RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate != type) && (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == type)) {
            NavLog.d("ZQP", "show");
            if (RGHintKindEnum.RGSEG_HINT_MAIN_ROAD == info.getInfoDIHint().getSegHintType() ) {
                NavLog.d("ZQP", "RGSEG_HINT_MAIN_ROAD");
            } else if(RGHintKindEnum.RGSEG_HINT_SERVING_ROAD == info.getInfoDIHint().getSegHintType()) {
                NavLog.d("ZQP", "RGSEG_HINT_SERVING_ROAD");
            }
            this.navListener.onNotify(true,info.getInfoDIHint().getSegHintType().swigValue());
        } else if ((RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == type)) {
            NavLog.d("ZQP", "hide");
            this.navListener.onNotify(false,-1);
        }

    }

    /**
     * Update events are ignored; Show records the camera before logging and tracking it, and Hide
     * removes it from the set before logging.
     */
    private void handleCameraEvent(RGDIInfo_t info, RGDisplayItemHappenKind type) {
        if ((RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate != type )) {
            RGDICamera_t camera = info.getInfoDICamera();
            if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == type) {
                this.addCamera(camera);
                CameraInfo cameraInfo = CameraInfo.fromCamera(camera);
                logEvent("ACTION_SHOW_CAMERA", "type=" + cameraInfo.type + ", speed=" + cameraInfo.speed + ", mappoint=" + cameraInfo.mapPoint.toString());
                this.showCamera(cameraInfo);
                if (NaviToggles.isVoiceUploadEnabled() && NavigationGlobal.getNavigationStatus() == 1) {
                    NaviEventTracker.trackMapTriggerDisp(3, "speed=" + cameraInfo.speed + "||mappoint=" + cameraInfo.mapPoint.toString() + "||type=" + cameraInfo.type);
                }
            } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == type) {
                this.removeCamera(camera);
                CameraInfo cameraInfo = CameraInfo.fromCamera(camera);
                logEvent("ACTION_HIDE_CAMERA", "type=" + cameraInfo.type + ", speed=" + cameraInfo.speed + ", mappoint=" + cameraInfo.mapPoint.toString());
                this.hideCamera(cameraInfo);
            }
        }

    }

    /**
     * Rebuilds the cache from scratch: routes is cleared, then getOrCreateRoute is called for each
     * candidate id with the current id appended last, so the current route ends up after the
     * alternatives. Ids already built in this pass are found in the cache and not built twice.
     * When the engine returns no candidate list, only the current route is cached.
     */
    private void cacheRoutes() {
        this.routes.clear();
        List allRouteIdS = this.getRouteIds();
        if (allRouteIdS != null) {
        	HWLog.i(1, "hw", "cacheRoute allRouteIdS = "+allRouteIdS.size());
        	allRouteIdS.add(Long.valueOf(this.routeEngine.getCurRouteId()));
        	removeFromRouteList(this.routeEngine.getCurRouteId(), allRouteIdS);
            for(int i = 0; i < allRouteIdS.size(); ++i) {
                this.getOrCreateRoute(((Long)allRouteIdS.get(i)).longValue());
            }
        }else {
        	HWLog.i(1, "hw", "cacheRoute allRouteIdS = null");
        	getOrCreateRoute(this.routeEngine.getCurRouteId());
        }
        HWLog.i(1, "hw", "cacheRoute allRoute size = "+routes.size());
    }

    /**
     * Compares the cached route count (size) with the engine's route count (count = candidates
     * plus the current route, or 0 when no list) and tracks a multi-route change: one cached route
     * but alternatives now exist; several cached but only the current remains; or several on both
     * sides with no candidate id matching any cached route id. The first reported alternative ids
     * come from allRouteIds, zero when absent.
     */
    private void reportRouteSwitch() {
        int size = this.getRoutes().size();
        if (size != 0) {
            long[] allRouteIds = new long[2];
            List allRouteIdS = this.routeEngine.getCanRouteIds();
            int count;
            if (allRouteIdS != null) {
                count = allRouteIdS.size() + 1;

                for(int outwayType = 0; outwayType < allRouteIdS.size(); ++outwayType) {
                    allRouteIds[outwayType] = ((Long)allRouteIdS.get(outwayType)).longValue();
                }
            } else {
                count = 0;
            }

            if (size == 1 && count > 1) {
                NaviEventTracker.trackMultiRouteChanged(NavigationGlobal.getOrderId(), String.valueOf(this.getRouteKind(this.routeEngine.getCurRouteId())), String.valueOf(System.currentTimeMillis()), String.valueOf(this.routeEngine.getCurRouteId()), String.valueOf(allRouteIds[0]), String.valueOf(allRouteIds[1]), "0", "0", "0");
            } else if (size > 1 && count == 1) {
                NavRoute route = this.getOrCreateRoute(this.routeEngine.getCurRouteId());
                if (route != null) {
                    NaviEventTracker.trackMultiRouteChanged(NavigationGlobal.getOrderId(), String.valueOf(this.getRouteKind(this.routeEngine.getCurRouteId())), String.valueOf(System.currentTimeMillis()), String.valueOf(this.routeEngine.getCurRouteId()), String.valueOf(allRouteIds[0]), String.valueOf(allRouteIds[1]), NaviEventTracker.getParam("click_route_times"), NaviEventTracker.getParam("click_bubble_times"), NaviEventTracker.getParam("click_banner_times"));
                    NaviEventTracker.clearParams();
                }
            } else if (size > 1 && count > 1) {
                // Any candidate id still present in the cache means the route set has not really
                // changed, so the method returns without tracking.
                Iterator allRouter = allRouteIdS.iterator();

                while(allRouter.hasNext()) {
                    Long id = (Long)allRouter.next();
                    Iterator nr = this.getRoutes().iterator();

                    while(nr.hasNext()) {
                        NavRoute nr1 = (NavRoute)nr.next();
                        if (nr1.getRouteId().equals(String.valueOf(id))) {
                            return;
                        }
                    }
                }

                NavRoute currentRoute = this.getOrCreateRoute(this.routeEngine.getCurRouteId());
                if (currentRoute != null) {
                    NaviEventTracker.trackMultiRouteChanged(NavigationGlobal.getOrderId(), String.valueOf(this.getRouteKind(this.routeEngine.getCurRouteId())), String.valueOf(System.currentTimeMillis()), String.valueOf(this.routeEngine.getCurRouteId()), String.valueOf(allRouteIds[0]), String.valueOf(allRouteIds[1]), NaviEventTracker.getParam("click_route_times"), NaviEventTracker.getParam("click_bubble_times"), NaviEventTracker.getParam("click_banner_times"));
                    NaviEventTracker.clearParams();
                }
            }

        }
    }

    /**
     * Decodes the event name from server as UTF-8, then reads the parallel native key and value
     * arrays index by index until either entry is null. At that point the TTS name is added as one
     * more key mapped to the TTS text, and the collected map is sent to Omega as one event. Any
     * exception is logged and 0 is still returned to the engine.
     */
    @Override
    public int RGCallback_AnalysisLog(byte[] server, SWIGTYPE_p_p_char logKey, SWIGTYPE_p_p_char values, byte[] ttsTextName, SWIGTYPE_p_unsigned_short ttsTextContent) {
        try {
            String k = new String(server, "UTF-8");
            char_p_Array keys = char_p_Array.frompointer(logKey);
            char_p_Array value = char_p_Array.frompointer(values);
            HashMap params = new HashMap();
            int i = 0;

            while(true) {
                String key = keys.getitem(i);
                String val = value.getitem(i);
                NavLog.log("RGCallback_AnalysisLog: key=" + key + ",value=" + val);
                if (key == null || val == null) {
                    String ttsName = new String(ttsTextName, "UTF-8");
                    // The TTS text is a native UTF-16 buffer, read up to RG_MAX_SIZE_MSG units.
                    String ttsContent = RouteGuidanceJniWrapper.readUtf16String(ttsTextContent, swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG);
                    NavLog.log("RGCallback_AnalysisLog: ttsName=" + ttsName + ",ttsContent=" + ttsContent);
                    params.put(ttsName, ttsContent);
                    Omega.trackEvent(k, params);
                    break;
                }

                params.put(key, val);
                ++i;
                if (key == null || val == null) {
                    break;
                }
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }

        return 0;
    }

    /**
     * Off-route resets the route through onRouteChanged(1) after storing the off-route kind
     * globally; arrival hides the view at the terminal point or reports the pass-point index
     * otherwise; hint events are ignored; an enlarge-map download request is turned into a
     * prefetch.
     */
    @Override
    public int RGCallback_BehaviorHappen(RGBIInfo_t info) {
        try {
            if (RGBIKindEnum.RGBIKind_Outway == info.getInfoKind()) {
                logAction("ACTION_OUT_WAY");
                NavigationGlobal.setOutwayType(info.getInfoOutWay().getOutwayType().swigValue());
                this.onRouteChanged(1);
            } else {
                int passPointIndex;
                if (RGBIKindEnum.RGBIKind_Arrive == info.getInfoKind()) {
                    if (info.getInfoArrive().getIsTerminal()) {
                        logAction("ACTION_ARRIVED_DESTINATION");
                        this.guideView.hide();
                    } else {
                        passPointIndex = (int)info.getInfoArrive().getDestNo();
                        logEvent("ACTION_ARRIVING_PASS", "passPointIndex=" + passPointIndex);
                        this.notifyPassPoint(passPointIndex);
                    }
                } else if (RGBIKindEnum.RGBIKind_Hint != info.getInfoKind()) {
                    if (RGBIKindEnum.RGBIKind_DownloadEnlargeMap == info.getInfoKind()) {
                        EnlargeInfo downloadEnlargeInfo = EnlargeInfo.fromNative(info.getInfoDownloadEnlargeMap());
                        logEvent("ACTION_DOWNLOADENLARGEMAP", "arrow=" + downloadEnlargeInfo.arrowPicUrl + ", background=" + downloadEnlargeInfo.bkPicUrl);
                        // Two requests share the junction point: slot 0 fetches the arrow image
                        // and slot 1 the background, matching the order used when loading them.
                        EnlargeRequest[] requests = new EnlargeRequest[]{new EnlargeRequest(), new EnlargeRequest()};
                        requests[0].url = downloadEnlargeInfo.arrowPicUrl;
                        requests[0].point = downloadEnlargeInfo.geoPoint;
                        requests[1].url = downloadEnlargeInfo.bkPicUrl;
                        requests[1].point = downloadEnlargeInfo.geoPoint;
                        this.enlargeRenderer.prefetch(this.routeState.route, requests);
                    }
                }
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }

        return 0;
    }

    /**
     * Records the event id globally when one is given, then dispatches on the info kind; kinds not
     * listed fall through untouched. Exceptions from any handler are logged and the engine still
     * receives 0.
     */
    @Override
    public int RGCallback_DisplayHappen(RGDIInfo_t info, byte[] pszEventId, RGDisplayItemHappenKind type) {
        try {
            if (pszEventId != null && pszEventId.length > 0) {
                NavigationGlobal.setRouteEventId(new String(pszEventId));
            }

            if (RGDIKindEnum.RGDIKind_Marker == info.getInfoKind()) {
                // Marker messages are UTF-16 and capped at RG_MAX_SIZE_MSG before being forwarded
                // with the marker position and event type.
                String msg = RouteGuidanceJniWrapper.readUtf16String(info.getInfoDIMarker().getMsg(), swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG);
                this.navListener.onRoutePoint(info.getInfoDIMarker().getTargetPos(), msg, type);
            } else if (RGDIKindEnum.RGDIKind_Camera == info.getInfoKind()) {
                this.handleCameraEvent(info, type);
            } else if (RGDIKindEnum.RGDIKind_Hint == info.getInfoKind()) {
                this.handleHintEvent(info, type);
            } else if (RGDIKindEnum.RGDIKind_Intersection == info.getInfoKind()) {
                this.handleIntersectionEvent(info, type);
            } else if (RGDIKindEnum.RGDIKind_EnlargeMap == info.getInfoKind()) {
                this.handleEnlargeEvent(info, type);
            } else if (RGDIKindEnum.RGDIKind_Destination == info.getInfoKind()) {
                this.handleDestinationEvent(info, type);
            } else if (RGDIKindEnum.RGDIKind_Lane == info.getInfoKind()) {
                this.handleLaneEvent(info, type);
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }

        return 0;
    }

    /**
     * The route work is posted to the main thread instead of run on the engine's calling thread;
     * reportRouteSwitch must run before cacheRoutes because it compares the old cache with the
     * engine's new route set, and cacheRoutes replaces that cache.
     */
    @Override
    public int RGCallback_OnDiscardRoute() {
        try {
            logAction("RGCallback_OnDiscardRoute");
            if (this.navListener != null && this.routeEngine != null) {
                MainThreadPoster.postToMain(new Runnable() {
                	{
                		if (Boolean.FALSE) {
                			try {
                				System.out.println(Hack.class);
                			} catch (Throwable e1) {
                			}
                		}
                	}

                    @Override
                    public void run() {
                        reportRouteSwitch();
                        cacheRoutes();
                        // The listener gets the engine's current route id and candidate list after
                        // the cache has been rebuilt.
                        navListener.selectRoute(routeEngine.getCurRouteId(), routeEngine.getCanRouteIds());
                    }
                });
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }

        return 0;
    }

    @Override
    public int RGCallback_OnTrafficLightsPosUpdated(int statusAlarm) {
        return 0;
    }

    /**
     * Only acts when dynamic routing is enabled; replenishID is decoded with the platform default
     * charset and handed, with the fork point, to the listener on the main thread.
     */
    @Override
    public int RGCallback_ReadyToAddRoute(final int passForkPoint, final byte[] replenishID) {
        try {
            if (NavigationGlobal.isDynamicRouteOpen()) {
                MainThreadPoster.postToMain(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e1) {
                            }
                        }
                    }

                    @Override
                    public void run() {
                        NavigationWrapper.logEvent("RGCallback_ReadyToAddRoute", "passForkPoint=" + passForkPoint + "passForkPoint=" + new String(replenishID));
                        NavigationWrapper.this.navListener.replaceRoute(passForkPoint, new String(replenishID));
                    }
                });
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }

        return 0;
    }

    /**
     * Passes the tunnel flag and the engine's planned and optimal link matches on to VDRUtils,
     * then logs every field in one line.
     */
    @Override
    public int RGCallback_VDRInfo(VDRLinkInfo_t info, int tunnelFlag) {
        try {
            VDRUtils.setTunnelStatus(tunnelFlag);
            VDRLinkInfo mm = new VDRLinkInfo();
            // Each link id is converted to Long through its string form.
            mm.mPlanLinkID = Long.valueOf(info.getPlan_linkId() + "");
            mm.mPlanDirection = info.getPlan_direction();
            mm.mPLanProjLat = info.getPlan_proj_lat();
            mm.mPlanProjLon = info.getPlan_proj_lon();
            mm.mOptLinkID = Long.valueOf(info.getOpt_linkId() + "");
            mm.mOptDirection = info.getOpt_direction();
            mm.mOptProjLat = info.getOpt_proj_lat();
            mm.mOptProjLon = info.getOpt_proj_lon();
            VDRUtils.setMMInfo(mm);
            String pLog = "mPlanLinkID=" + mm.mPlanLinkID + ";";
            pLog = pLog + "mPlanDirection=" + mm.mPlanDirection + ";";
            pLog = pLog + "mPLanProjLat=" + mm.mPLanProjLat + ";";
            pLog = pLog + "mPlanProjLon=" + mm.mPlanProjLon + ";";
            pLog = pLog + "mOptLinkID=" + mm.mOptLinkID + ";";
            pLog = pLog + "mOptDirection=" + mm.mOptDirection + ";";
            pLog = pLog + "mOptProjLat=" + mm.mOptProjLat + ";";
            pLog = pLog + "mOptProjLon=" + mm.mOptProjLon + ";";
            pLog = pLog + "tunnelFlag=" + tunnelFlag;
            NavLog.log("VDRLinkInfo_t:" + pLog);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }

        return 0;
    }

    /**
     * Both enum arguments are reduced to their swig integer values, the UTF-16 text is capped at
     * RG_MAX_SIZE_MSG, and the resulting NaviPoint is logged, tracked with the trace id and real
     * position, and handed to the view.
     */
    @Override
    public int RGCallback_VoiceHappen(SWIGTYPE_p_unsigned_short content, byte[] ttsName, RGVIPrefixKindEnum prefixType, RGVoicePriorityEnum priority, RGVoiceTargetKindEnum targetType) {
        try {
            int type = prefixType.swigValue();
            int level = priority.swigValue();
            String text = RouteGuidanceJniWrapper.readUtf16String(content, swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG);
            NaviPoint naviPoint = NaviPointFactory.create(new String(ttsName), text, level, type, targetType.swigValue());
            logEvent("ACTION_PLAY_TTS", "text=" + naviPoint.text);
            NaviEventTracker.trackTts("routeid=" + NavigationGlobal.traceId + "||" + NavigationGlobal.realPos + "||tts=" + naviPoint.text + "||voiceKind=" + targetType.swigValue() + "||action=play_tts");
            this.guideView.getStateCode(naviPoint);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }

        return 0;
    }

    /**
     * Only a non-null route with a shape and state 1 is accepted; it captures the endpoints and
     * creates routeState. Way 11 stops there without loading engine data, so 0 is returned; way 2
     * also resets vehicleStatus.kind to 0. Otherwise the engine's setNavData result is returned
     * and the route becomes the main route.
     */
    public synchronized int startRoute(Route route, int startRouteWay) {
        int ret = 0;
        if (route != null && route.shape != null) {
            if (route.state == 1) {
                this.startPoint = route.getStartPoint();
                this.endPoint = route.getEndPoint();
                this.passPoints = route.getPassPoints();
                this.mark = route.getMark();
                this.createTime = route.createTime;
                route.setExtra(this);
                this.routeState = new RouteState();
                this.routeState.route = route;
                if (startRouteWay != 11) {
                    if (startRouteWay == 2) {
                    	vehicleStatus.kind = 0;
                    }

                    ret = this.routeEngine.setNavData(route.data, route.encoded, route.createTime, route.version);
                    // The route name is parsed as the numeric route id, so a non-numeric name
                    // throws NumberFormatException to the caller.
                    setMainRoute(Long.valueOf(route.getRouteName()).longValue());
                }
            }
        }

        return ret;
    }

    /**
     * Matches a raw fix through the engine, attaches a copy of vehicleStatus, fills gaps from the
     * last intersection info, updates the global car position, and resets the view when on road.
     * guideType is passed to the engine and its first element is logged. Returns null only for a
     * null location.
     */
    public synchronized GpsMatchResult updateGpsPoint(LocationInput location, @NonNull int[] guideType) {
        GpsMatchResult result = null;
        if (location == null) {
            return result;
        } else {
            MapUtil.getLatLngFromGeoPoint(location.point);
            HWLog.i(1, "navsdk", " -[updateGpsPoint: " + location.toString() + "]");
            NavigationGlobal.realPos = location.getPointInfo();
            NavigationGlobal.lastUpdateTime = location.timestamp;
            result = new GpsMatchResult();
            result.matchedPoint = this.routeEngine.matchPoint(location, guideType);

            try {
                // A copy is taken so later callback updates to vehicleStatus do not change the
                // returned result; if cloning fails the field stays null and the fallback below is
                // skipped.
                result.nextEventPoint = this.vehicleStatus.snapshot();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            // If the snapshot has no intersection or an empty guide text, fields are filled from
            // the engine's last intersection info. nextRoadName must not be null here.
            if (result.nextEventPoint != null && (result.nextEventPoint.kind == 0 || result.nextEventPoint.nextRoadName.length() == 0)) {
                RouteGuidanceJniWrapper.IntersectionInfo guardInfo = this.routeEngine.getLastIntersectionInfo();
                NavLog.log("guardInfo = mJni.Rg_GetGuidInfo() " + guardInfo);
                if (guardInfo != null) {
                    result.nextEventPoint.kind = guardInfo.intersectionType;
                    result.nextEventPoint.progress = guardInfo.distanceToIntersection;
                    result.nextEventPoint.remainDistance = guardInfo.remainDistance;
                    result.nextEventPoint.timeRemain = guardInfo.remainTime;
                    result.nextEventPoint.nextRoadName = guardInfo.outRoadName;
                }

                if (result.nextEventPoint.kind == 0) {
                    NavLog.log("rg.nextEventPoint.kind==0");
                }
            }

            NavigationGlobal.setCarPos(result.matchedPoint.point);
            // Only a matched segment index of 0 or more updates the last car position, path index
            // and timing; endTime is the current time in whole seconds.
            if (result.matchedPoint.matchedSegmentIndex >= 0) {
                NavigationGlobal.lastCarPos = result.matchedPoint.point;
                NavigationGlobal.pathIndex = result.matchedPoint.matchedSegmentIndex;
                NavigationGlobal.startTime = location.timestamp;
                NavigationGlobal.endTime = System.currentTimeMillis() / 1000L;
            }

            MapUtil.getLatLngFromGeoPoint(NavigationGlobal.getCarPos());
            int turnArrowIndex = -1;
            if (this.navListener != null && this.navListener.getGuardInfo() != null) {
                turnArrowIndex = this.navListener.getGuardInfo().coorIdx;
            }

            logEvent("SetGPSPoint_return", "matchedSegmentIndex=" + result.matchedPoint.matchedSegmentIndex + ", offset=" + result.matchedPoint.offset + ", matchedStatus=" + result.matchedPoint.matchedStatus + ", rg.matchedPoint.point= " + result.matchedPoint.point + ", matchedDirection=" + result.matchedPoint.tilt + ", matchedPointData=" + result.matchedPoint.toString() + ", navigationType=" + guideType[0] + "turnArrowIndex=" + turnArrowIndex);
            // A matched point with either coordinate at 0 is treated as unmatched and replaced
            // with the raw fix, so the global car position set above can still hold the zero
            // point.
            if (result.matchedPoint.point.getLongitudeE6() == 0 || result.matchedPoint.point.getLatitudeE6() == 0) {
                result.matchedPoint.point.setGeoPoint(location.point);
            }

            if (result.matchedPoint.matchedStatus == 0) {
                this.guideView.onReset();
            } else {
                NavLog.logNavEvent("not On Road, matchedStatus == 1");
            }

            return result;
        }
    }

    public RGGPSPoint_t getGuidePoint(long routeSerial) {
        return this.routeEngine.getMatchedPoint(routeSerial);
    }

    public synchronized void reset() {
        this.routeEngine.init();
    }

    public synchronized void setRouteMode(int mode) {
        this.routeEngine.setVpAccLimit(mode);
    }

    /**
     * Each non-null fix feeds the engine's opening voice, refreshes its tuning parameters and
     * pushes the current navigation status as the guide type, in that order.
     */
    public synchronized void feedGpsPoint(LocationInput location) {
        if (location != null) {
            this.routeEngine.openingVoice(location, 0);
            this.routeEngine.updateApolloPara();
            this.routeEngine.setGuideType(NavigationGlobal.getNavigationStatus());
        }
    }

    public void setConfig(EnlargeContext config) {
        this.enlargeRenderer.setSource(config);
    }

    /**
     * Registers this object as the engine callback target, so the view must be set before the
     * engine can call back, because the handlers use guideView without a null check.
     */
    public synchronized void setGuideView(MapViewListener view) {
        this.guideView = view;
        this.routeEngine.setCallback(this);
    }

    public void setNavListener(CarNavEngine listener) {
        this.navListener = listener;
    }

    public void setRouteFlag(boolean bReadyToAddRoute) {
        this.routeEngine.setReadyToAddRouteCallback(bReadyToAddRoute);
    }

    /**
     * Null or empty traffic data is skipped; otherwise the whole array is passed with its length.
     */
    public synchronized void feedData(byte[] data) {
        if (data != null && data.length != 0) {
            this.routeEngine.setTrafficStatus(data, data.length);
        }
    }

    public synchronized void feedBytes(byte[] data, int dataLen, int remainTimeSecond) {
        this.routeEngine.addNewRouteData(data, dataLen, remainTimeSecond);
    }

    /**
     * Engine match without heading: no intersection fallback, no zero-coordinate substitution and
     * no view reset; pathIndex is updated even when the match index is negative, and the result is
     * kept in lastMatch.
     */
    public synchronized GpsMatchResult updateGpsPointNoAngle(LocationInput location) {
        GpsMatchResult result = null;
        if (location == null) {
            return result;
        } else {
            NavLog.setGpsPoint("updateGpsPointNoGpsAngle: " + location.toString());
            NavigationGlobal.realPos = location.getPointInfo();
            result = new GpsMatchResult();
            logEvent("SetGPSPointNoGpsAngle", "point=" + location.toString());
            result.matchedPoint = this.routeEngine.matchPointNoAngle(location);

            try {
                result.nextEventPoint = this.vehicleStatus.snapshot();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            logEvent("SetGPSPointNoGpsAngle_return", "matchedSegmentIndex=" + result.matchedPoint.matchedSegmentIndex + ", matchedStatus=" + result.matchedPoint.matchedStatus);
            NavigationGlobal.setCarPos(result.matchedPoint.point);
            NavigationGlobal.pathIndex = result.matchedPoint.matchedSegmentIndex;
            this.lastMatch = result;
            return result;
        }
    }

    /**
     * Re-applies the mode last stored by setNaviMode to the engine and clears the paused flag.
     */
    public synchronized void stop() {
        this.routeEngine.setViaPointMode(NavModeFlags.mode);
        this.paused = false;
    }

    /**
     * The mode is kept in a static field so stop can apply it again later.
     */
    public synchronized void setNaviMode(int mode) {
        NavModeFlags.mode = mode;
        this.routeEngine.setViaPointMode(mode);
    }

    public synchronized void setEngineState(int offsetRange) {
        this.routeEngine.setVpOutWayDis(offsetRange);
    }

    /**
     * Cameras belong to the active route, so the set is cleared before the engine switches to the
     * chosen serial.
     */
    public synchronized void removeRoute(long routeSerial) {
        this.speedCameras.clear();
        this.routeEngine.chooseRoute(routeSerial);
    }

    public synchronized void release() {
        this.enlargeRenderer.release();
        this.routeEngine.destroy();
    }

    /**
     * Called with mode 1 on off-route: clears cameras, starts a new trace id and an off-route
     * tracking span, then tells the view.
     */
    public void onRouteChanged(int mode) {
        this.speedCameras.clear();
        NavigationGlobal.resetTraceId();
        NaviEventTracker.trackOutwayStart();
        this.guideView.onModeChanged(mode);
    }

    public synchronized void setMainRoute(long routeserial) {
        this.speedCameras.clear();
        this.routeEngine.multiChooseRoute(routeserial);
    }

    /**
     * Returns the cached NavRoute for a serial, building and caching one from the engine when
     * absent. The serial must be positive and either a candidate or the current route; otherwise,
     * or when the engine cannot build it, null is returned. timestamp holds the absolute
     * remaining-time gap to the current route, e.g. current 600 and candidate 540 give 60.
     */
    public NavRoute getOrCreateRoute(long routeserial) {
        if (this.routeEngine != null && routeserial > 0L) {
            List allRouteIdS = this.routeEngine.getCanRouteIds();
            if (allRouteIdS == null) {
                allRouteIdS = new ArrayList();
            }
            allRouteIdS.add(Long.valueOf(this.routeEngine.getCurRouteId()));
            if (allRouteIdS.contains(Long.valueOf(routeserial))) {
                NavRoute navRoute = null;
                Iterator i = this.routes.iterator();

                while(i.hasNext()) {
                    NavRoute nr = (NavRoute)i.next();
                    // The cached route's string id is parsed and unboxed for the comparison, so a
                    // non-numeric id throws NumberFormatException.
                    if (Long.valueOf(nr.getRouteId()) == routeserial) {
                        navRoute = nr;
                        break;
                    }
                }

                if (navRoute == null) {
                    Route route = this.routeEngine.buildRouteInfo(routeserial);
                    if (route != null) {
                        route.setStartPoint(this.startPoint);
                        route.setEndPoint(this.endPoint);
                        route.setExtra(this);
                        route.setPassPoints(this.passPoints);
                        route.setMark(this.mark);
                        route.createTime = this.createTime;
                        route.timestamp = Math.abs(this.getRemainTime(this.routeEngine.getCurRouteId()) - this.getRemainTime(routeserial));
                        navRoute = new NavRoute(route);
                        this.routes.add(navRoute);
                        return navRoute;
                    }
                }

                return navRoute;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    void pause() {
        this.paused = true;
    }

    /**
     * Returns the engine's raw reserved() status without interpretation.
     */
    public synchronized int getRouteStatus() {
        int status = this.routeEngine.reserved();
        return status;
    }

    /**
     * 1 when the engine flags the serial as an A/B test variant, else 0; a missing engine also
     * yields 0.
     */
    public int getRouteFlag(long routeserial) {
        return this.routeEngine != null && this.routeEngine.isAbTestVariant(routeserial) ? 1 : 0;
    }

    public int getRouteKind(long serial) {
        return this.routeEngine.getRouteType(serial);
    }

    public synchronized void resume() {
        this.paused = false;
    }

    /**
     * release() runs again here even if the owner already called it.
     */
    @Override
    protected void finalize() throws Throwable {
        this.release();
        super.finalize();
    }

    /**
     * Idle means the engine reports a pass-via-point value of 0.
     */
    boolean isIdle() {
        return this.routeEngine.getPassViaPoint() == 0;
    }

    public long getRemainTime(long id) {
        long time = this.routeEngine.getRemainTime(id);
        return time;
    }

    /**
     * Returns the live cache, so callers see and can change the same list the wrapper rebuilds.
     */
    public List<NavRoute> getRoutes() {
        return this.routes;
    }

    public RouteGuidanceJniWrapper.IntersectionInfo getGuideInfo() {
        return this.routeEngine != null ? this.routeEngine.getLastIntersectionInfo() : null;
    }

    public boolean isRouteValid(long routeSerial) {
        return this.routeEngine.hasChargeTag(routeSerial);
    }

    public List<Long> getRouteIds() {
        return this.routeEngine != null ? this.routeEngine.getCanRouteIds() : null;
    }

    public List<RouteGuidanceJniWrapper.MarkerSection> getRouteLinks(long routeSerial) {
        return this.routeEngine.getMarkerSections(routeSerial);
    }

    /**
     * Wraps the route passed to startRoute, which the enlarge-map load and prefetch paths use as
     * their source.
     */
    private class RouteState {

        private RouteState() {
    		if (Boolean.FALSE) {
    			try {
    				System.out.println(Hack.class);
    			} catch (Throwable e) {
    			}
            }
        }
        public Route route;
        public ArrayList<CameraInfo> cameras = new ArrayList<CameraInfo>();
    }
}
