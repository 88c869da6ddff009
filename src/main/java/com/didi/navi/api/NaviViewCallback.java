/*
 * Receives navigation events for the view layer: start, messages, segment, marker and traffic
 * updates, rerouting, arrival, camera and day/night changes, and pause, resume and finish states.
 * Most methods return nothing. onFeed is the exception: it returns an int for each NaviPoint
 * passed in, so its implementer must produce a value for every fed point.
 */
package com.didi.navi.api;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NaviPoint;
import com.didi.navi.order.RouteResponse;

import java.util.ArrayList;

public interface NaviViewCallback {
    void onStart();

    void onMessage(String message);

    void onEventWithCode(String module, int event);

    void onIconEvent(String module, Drawable drawable);

    void onSegmentEvent(String module, RouteSegment seg, NavCounters counters);

    void onMarkerEvent(String module, MapMarker marker);

    void onTrafficEvents(String module, ArrayList<TrafficEvent> events);

    void onRouteUpdated(ArrayList<Integer> mSteps, ArrayList<LatLng> mRawPoints);

    void onFlagChanged(boolean params);

    /**
     * Unlike onFlagChanged, this variant also carries an integer code.
     */
    void onFlagChangedWithCode(boolean params, int code);

    void onReroute();

    void onRouteChanged();

    void onArriveDestination();

    void onTrafficData(RouteResponse mResult);

    void onCameraChanged(PlanarPoint planarPoint);

    void onTrafficEvent(TrafficEvent trafficEvent);

    void onTimeChanged(int duration);

    void onNaviCanceled();

    void onCarMoved();

    void onRoutePlanned();

    void onTrafficUpdated();

    void onLightChanged();

    void onCameraUpdated();

    void onLaneChanged();

    void onNaviPaused();

    void onNaviResumed();

    void onNaviFinished();

    void onVisibilityChanged(boolean visible);

    void onDayNightChanged(boolean night);

    void onNoticeWithCode(String trigger, int percentage);

    void onWarningWithCode(String trigger, int percentage);

    /**
     * Differs from NaviEventListener.onTimeUpdate: here a trigger string and a percentage
     * accompany the long array of segment ids.
     */
    void onTimeUpdate(String trigger, int percentage, long[] segmentIds);

    int onFeed(NaviPoint naviPoint);

    void onRoadChanged();

    void onLocationChanged(LatLng latLng);

    void onNoticeWithIcon(String trigger, Drawable drawable);

    void onNotice(String trigger);

    void onWarning(String trigger);

    void onScreenChanged(boolean screenOn);

    void onAction(String page, String action);


}
