/*
 * Single-method callback reporting a camera change's zoom, target and fromUser flag.
 */
package com.didi.map.google;

import com.google.android.gms.maps.model.LatLng;

public interface CameraChangeListener {
    void onCameraChanged(float zoom, LatLng target, boolean fromUser);
}
