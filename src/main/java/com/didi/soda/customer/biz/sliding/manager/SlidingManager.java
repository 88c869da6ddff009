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
 * Slides the riders of the order map: each driver update is rendered on the map with the rider
 * icon, sliding over one update interval. Updates arrive only between start and clear/release.
 */
public class SlidingManager {
    private static final long SLIDING_TIME_MILLIS = 3000;

    private final Map map;
    private CarSlidingRender render;
    private boolean started;

    public SlidingManager(Map map) {
        this.map = map;
    }

    public void start() {
        if (render == null) {
            render = CarSlidingRenderFactory.createRender(map);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(map.getContext(), R.drawable.common_icon_view_map_rider);
            render.initIcon(icon, icon);
        }
        started = true;
    }

    public void updateDrivers(DriverCollection collection) {
        if (!started || render == null) {
            return;
        }
        render.render(new RenderParams.Builder().setDriverCollection(collection)
                .setSlidingTimeMillis(SLIDING_TIME_MILLIS).setFadeAnimEnable(true, true).create());
    }

    public void clear() {
        started = false;
        if (render != null) {
            render.hide(false);
        }
    }

    public void release() {
        started = false;
        if (render != null) {
            render.destroy();
            render = null;
        }
    }
}
