/*
 * Checks that MarkerDelegate, wrapping a map marker and a GoogleMap built at 1080 by 1920 pixels
 * and zoom 15, follows the common Marker it backs. A position set on the common marker must reach
 * the wrapped one, and getBounderPoints must return the four corners of the icon as coordinates.
 * The corners are converted back to pixels through the map projection so their offsets from the
 * anchor pixel can be checked.
 */
package com.didi.common.map.adapter.googlemapadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleMarkerDelegateTest {

    @Test
    public void markerFollowsTheCommonMarkerAndReportsItsIconCorners() {
        GoogleMap googleMap = new GoogleMap(1080, 1920, new com.google.android.gms.maps.model.LatLng(40, 116.3), 15);
        com.google.android.gms.maps.model.Marker gms = new com.google.android.gms.maps.model.Marker(
                new com.google.android.gms.maps.model.LatLng(40, 116.3));
        MarkerDelegate delegate = new MarkerDelegate(gms, 0, googleMap);
        MarkerOptions options = new MarkerOptions().position(new LatLng(40, 116.3))
                .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888)))
                .anchor(0.5f, 1f);
        Marker marker = new Marker("t", delegate, options);
        gms.setTag(marker);

        marker.setPosition(new LatLng(40.001, 116.301));
        // The wrapped marker must carry the new latitude to within 1e-9 degrees.
        assertEquals(40.001, gms.getPosition().latitude, 1e-9);

        // icon 100x60 anchored at its bottom middle: corners 50 px left and right, 60 px up
        List<LatLng> corners = delegate.getBounderPoints();
        assertEquals(4, corners.size());
        Point at = googleMap.getProjection().toScreenLocation(gms.getPosition());
        Point topLeft = googleMap.getProjection().toScreenLocation(
                new com.google.android.gms.maps.model.LatLng(corners.get(0).latitude, corners.get(0).longitude));
        Point bottomRight = googleMap.getProjection().toScreenLocation(
                new com.google.android.gms.maps.model.LatLng(corners.get(3).latitude, corners.get(3).longitude));
        // Index 0 is the top-left corner and index 3 the bottom-right; one pixel of tolerance
        // absorbs rounding in the coordinate round trip.
        assertEquals(at.x - 50, topLeft.x, 1);
        assertEquals(at.y - 60, topLeft.y, 1);
        assertEquals(at.x + 50, bottomRight.x, 1);
        assertEquals(at.y, bottomRight.y, 1);
        // North is up, so the upper corner has the greater latitude.
        assertTrue(corners.get(0).latitude > corners.get(3).latitude);
    }
}
