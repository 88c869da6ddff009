/*
 * Hands out the render implementation bound to the given map, so callers only see the interface.
 */
package com.didi.sdk.map.mapbusiness.carsliding.api;

import com.didi.common.map.Map;

public final class CarSlidingRenderFactory {
    private CarSlidingRenderFactory() {
    }

    public static CarSlidingRender createRender(Map map) {
        return new CarSlidingRenderImpl(map);
    }
}
