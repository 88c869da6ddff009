package com.didi.map.outer.map;

/**
 * Callbacks of the map's camera animations.
 */
public final class MapCallbacks {
    private MapCallbacks() {
    }

    public interface AnimationCallback {
        void onFinish();

        void onCancel();
    }

    /** Told when the map's route overlay changes. */
    public interface RouteListener {
    }
}
