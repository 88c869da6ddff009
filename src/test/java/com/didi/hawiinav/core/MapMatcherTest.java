package com.didi.hawiinav.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.model.MapState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapMatcherTest {

    private static MapState fix(double lat, double lng, long time) {
        MapState state = new MapState();
        state.latitude = lat;
        state.longitude = lng;
        state.timestamp = time;
        return state;
    }

    @Test
    public void fixesNearTheRouteAttachAndRepeatedFarOnesAskForANewRoute() {
        MapMatcher matcher = new MapMatcher();
        // An eastbound road along latitude 40.0.
        matcher.setRoute(Arrays.asList(new GeoPoint(40000000, 116300000), new GeoPoint(40000000, 116310000),
                new GeoPoint(40000000, 116320000)));

        AttachResult near = new AttachResult();
        assertEquals(200, matcher.matchLocation(fix(40.0001, 116.315, 1000L), near));
        assertTrue(near.isValidAttach);
        assertEquals(40.0, near.attached.getLatitudeE6() / 1e6, 0.00002);
        assertEquals(116.315, near.attached.getLongitudeE6() / 1e6, 0.00002);
        assertEquals(1, near.prePointIndex);
        assertEquals(90f, near.direction, 0.5f);
        assertEquals(1000L, near.timestamp);

        AttachResult far = new AttachResult();
        assertEquals(401, matcher.matchLocation(fix(40.01, 116.305, 2000L), far));
        assertFalse(far.isValidAttach);
        assertEquals(401, matcher.matchLocation(fix(40.01, 116.306, 3000L), far));
        assertEquals(201, matcher.matchLocation(fix(40.01, 116.307, 4000L), far));
        assertEquals(200, matcher.matchLocation(fix(40.0, 116.308, 5000L), new AttachResult()));
    }
}
