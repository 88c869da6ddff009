package com.didi.navi.core.auto;

import com.didi.map.alpha.maps.internal.EngineMap;

/**
 * Stands in for the navigation SDK's executor of automatic camera actions on the engine's map.
 */
public class AutoMapActionExecutor {
    private final EngineMap map;

    public AutoMapActionExecutor(EngineMap map) {
        this.map = map;
    }
}
