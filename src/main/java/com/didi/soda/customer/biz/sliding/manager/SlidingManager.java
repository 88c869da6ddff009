package com.didi.soda.customer.biz.sliding.manager;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.sdk.map.mapbusiness.carsliding.api.CarSlidingRender;
import com.didi.sdk.map.mapbusiness.carsliding.api.CarSlidingRenderFactory;
import com.didi.sdk.map.mapbusiness.carsliding.model.DriverCollection;
import com.didi.sdk.map.mapbusiness.carsliding.model.RenderParams;
import com.didi.soda.customer.R;

/**
 * Slides the riders of the order map: each driver update is rendered on the map with the rider icon, sliding
 * over one update interval. Its map container calls release() when the order page shows (the map is handed to
 * the riders) and start() when the page stops; updates are drawn only in between.
 */
public class SlidingManager {
    private static final long SLIDING_TIME_MILLIS = 3000;

    private final Map map;
    private CarSlidingRender render;

    public SlidingManager(Map map) {
        this.map = map;
    }

    /** The page shows: the riders are drawn from the next update on. */
    public void release() {
        if (render == null) {
            render = CarSlidingRenderFactory.createRender(map);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(map.getContext(), R.drawable.common_icon_view_map_rider);
            render.initIcon(icon, icon);
        }
    }

    /** The page stops: the riders leave the map until it shows again. */
    public void start() {
        destroyRender();
    }

    /** Null takes every rider off the map. */
    public void updateDrivers(DriverCollection collection) {
        if (render == null) {
            return;
        }
        render.render(new RenderParams.Builder().setDriverCollection(collection == null ? new DriverCollection() : collection)
                .setSlidingTimeMillis(SLIDING_TIME_MILLIS).setFadeAnimEnable(true, true).create());
    }

    public void clear() {
        destroyRender();
    }

    private void destroyRender() {
        if (render != null) {
            render.destroy();
            render = null;
        }
    }
}
