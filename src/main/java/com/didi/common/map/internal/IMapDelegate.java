package com.didi.common.map.internal;

import android.os.Bundle;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.MarkerOptions;

/**
 * The vendor's map: draws the elements and runs the camera. {@link Map} is the one caller.
 */
public interface IMapDelegate {
    View getView();

    IMarkerDelegate addMarker(MarkerOptions options);

    ILineDelegate addLine(LineOptions options);

    ICircleDelegate addCircle(CircleOptions options);

    void clear();

    IProjectionDelegate getProjectionDelegate();

    IUiSettingsDelegate getUiSettingsDelegate();

    CameraPosition getCameraPosition();

    void moveCamera(CameraUpdate update);

    void animateCamera(CameraUpdate update, int durationMs, Map.CancelableCallback callback);

    void stopAnimation();

    void setPadding(int left, int top, int right, int bottom);

    /** Called after every camera change. */
    void setOnCameraChangeListener(Map.OnCameraChangeListener listener);

    /** Called for touch gestures on the map. */
    void setOnMapGestureListener(Map.OnMapGestureListener listener);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
