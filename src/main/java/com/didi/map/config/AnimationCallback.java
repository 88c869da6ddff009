package com.didi.map.config;

import com.didi.map.outer.map.MapCallbacks;

/**
 * The callback of a camera animation of the renderer layer.
 */
public interface AnimationCallback extends MapCallbacks.AnimationCallback {
}
