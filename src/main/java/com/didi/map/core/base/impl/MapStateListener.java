/*
 * Receives each new MapState through one state-change callback.
 */
package com.didi.map.core.base.impl;

import com.didi.map.model.MapState;

public interface MapStateListener {
    void onStateChanged(MapState mapState);
}
