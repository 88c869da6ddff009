/*
 * Gets a map from a SupportMapFragment built in the Robolectric application and checks, in one
 * sequence, camera moves with their listener, screen projection, markers, span zoom, and behaviour
 * after onDestroy. Destroy comes last because every call after it is expected to return null.
 */
package com.didi.map.outer.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The own map fragment's map moves its camera, keeps markers and stops answering once destroyed. */
@RunWith(RobolectricTestRunner.class)
public class DidiMapTest {
    private static final LatLng CENTER = new LatLng(19.4326, -99.1332);

    @Test
    public void cameraMarkersAndDestroy() {
        DidiMap map = SupportMapFragment.newInstance(RuntimeEnvironment.getApplication()).getMap();

        // A one-element array lets the lambda store the last camera position it was given.
        final CameraPosition[] seen = new CameraPosition[1];
        map.setOnCameraChangeListener(position -> seen[0] = position);
        // The listener must fire synchronously, since seen[0] is read on the next line.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(CENTER, 15));
        assertEquals(CENTER.latitude, seen[0].target.latitude, 1e-6);
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
        DoublePoint onScreen = map.toScreentLocation(map.getCenter());
        // The map's own center must project to the horizontal middle of the view, within one
        // pixel.
        assertEquals(map.getWidth() / 2.0, onScreen.x, 1);

        Marker marker = map.addMarker((MarkerOptions) new MarkerOptions().position(CENTER));
        assertEquals(Collections.singletonList(CENTER), map.getBounderPoints(marker));
        // The second point lies about 0.067 degrees north and 0.133 degrees east of CENTER, so
        // fitting both needs a level below the current 15.
        assertTrue(map.getZoomToSpanLevel(CENTER, new LatLng(19.5, -99.0)) < 15);

        map.onDestroy();
        assertTrue(map.isDestroyed());
        assertNull(map.getCameraPosition());
        assertNull(map.addMarker(new MarkerOptions()));
    }
}
