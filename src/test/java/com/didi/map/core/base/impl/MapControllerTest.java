/*
 * Checks that a MapController built with two null arguments is busy after startLoading and is no
 * longer busy after a single onFrame call.
 */
package com.didi.map.core.base.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapControllerTest {

    @Test
    public void loadIsOverOnceTheNextFrameIsDrawn() {
        MapController camera = new MapController(null, null);
        camera.startLoading();
        assertTrue(camera.isBusy());

        camera.onFrame();
        assertFalse(camera.isBusy());
    }
}
