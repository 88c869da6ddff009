package com.didi.map.core.base.impl;

/**
 * The GL surface a map renderer draws on: it shows route labels and runs events on its GL thread.
 */
public interface MapSurface extends RouteLabelListener {
    void queueEvent(Runnable event);

    void requestRender();
}
