/*
 * Told when the animator starts each camera step and when it finishes one.
 */
package com.didi.hawiinav.core;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

public interface CameraAnimationListener {
    void onStepStarted(MapAutoCameraDescriptor param);

    void onStepFinished(MapAutoCameraDescriptor param);
}
