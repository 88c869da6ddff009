/*
 * Receives guidance events from navigation, one void method per event: turns, lane and enlargement
 * pictures, road names, route recomputation, pass points, arrival, voice prompts, GPS state and
 * remaining distance and time. Implementers must supply every method, and the interface fixes
 * neither the call order nor the calling thread. Events that show a picture carry both an image
 * name and, for enlargements, a Drawable, so the receiver does not have to load the image itself.
 */
package com.didi.common.navigation.callback.navi;

import android.graphics.drawable.Drawable;

import com.didi.common.navigation.data.LaneInfo;
import com.didi.common.navigation.data.TtsText;

public interface INavigationCallback {

    void onGpsSwitched(boolean on);

    void onOffRoute();

    void onTurnCompleted();

    void onTurnStart();

    void onTurnDirection(int type, long[] hints);

    void onHideLanePicture();

    void onHideCameraEnlargement();

    void onHideCrossingEnlargement();

    void onShowLanePicture(String imageName, LaneInfo laneInfo);

    void onShowCameraEnlargement(String enlargedImageName, Drawable enlargedImage);

    void onShowCrossingEnlargement(String enlargedImageName, Drawable enlargedImage);

    void onSetNextRoadName(String name);
    
    void onUpdateDrivingRoadName(String name);

    void onRecomputeRouteStarted();

    void onRecomputeRouteFinished(boolean success);

    void onHighWayEntry(String content);

    void onHighWayExit(String content);

    void onUpdateNextPass(int nextPassSequence);

    void onPassPassed(String passId, int sequence);

    void onArriveDestination();

    void onVoiceBroadcast(final TtsText msg);

    void onResetState();

    void onExitMountainRoad();

    void onEnterMountainRoad();

    void onParallelRoad(boolean isParallelRoad, boolean isHasLeftExit);

    void onNearRoad(boolean isNearRoad);

    void onGpsSignalLow(boolean isGpsMissing);

    void onGpsStatusChanged(boolean gpsAvailable);

    void onSatelliteValidCountChanged(int count);

    void onFullScreen();

    /**
     * Distances and time arrive as plain ints, and the interface declares no unit for them.
     */
    void onSetDistanceToNextEvent(int distanceToNextEvent);

    void onSetDistanceTotalLeft(int distanceTotalLeft);

    void onSetTimeTotalLeft(int timeTotalLeft);

}
