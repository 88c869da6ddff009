package com.didi.hawiinav.core;

import com.didi.map.model.MapState;

/**
 * What the location producer tells the navigation engine: accepted fixes, the first unusable one,
 * GPS switched on or off, its quality (1 no signal, 2 good) and the source level of the fixes.
 */
public interface NavEngineCallback {

    void onLocation(MapState state);

    void onUnvalidLocation();

    void onGpsStateChanged(boolean enabled);

    void onGpsQualityChanged(int quality);

    void onLevelChanged(int level);
}
