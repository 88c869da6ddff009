package com.didi.sdk.map.mapbusiness.carsliding.api;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.sdk.map.mapbusiness.carsliding.model.RenderParams;

/**
 * Shows cars on a map and slides each one along its reported positions.
 */
public interface CarSlidingRender {
    /**
     * @param icon the car icon, turned to the car's heading
     * @param plainIcon the icon used when the update is not angle sensitive
     */
    void initIcon(BitmapDescriptor icon, BitmapDescriptor plainIcon);

    /** Shows the update: new cars appear, known ones slide, cars left out are taken off. */
    void render(RenderParams params);

    void hide(boolean animated);

    void destroy();
}
