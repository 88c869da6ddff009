/*
 * Checks the common Map obtained from MapFragment: its vendor and size, markers grouped by tag,
 * camera moves, and the projection between coordinates and screen pixels. setUp adds the fragment,
 * asks for the map through a ready callback, runs the main looper so the callback can fill the map
 * field, and then lays the content view out at 1080 by 1920 so the map has a size. Every test
 * depends on that order. The tests then move the camera and read screen points back through
 * getProjection, where padding shrinks the area that bounds must fit in and shifts where the
 * target appears.
 */
package com.didi.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.didi.app.nova.foundation.map.MapViewImpl;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.soda.customer.layer.MapFragment;
import com.didi.soda.customer.map.marker.RiderMarker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private FragmentActivity activity;
    private MapFragment fragment;
    private Map map;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        fragment = new MapFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.acquireMapView(new OnMapReadyCallBack() {
            @Override
            public void onMapReady(Map ready) {
                map = ready;
            }
        });
        // Drains queued main-thread work so a posted ready callback can set map before any test
        // uses it.
        ShadowLooper.idleMainLooper();
        // Exact specs give the map its 1080 by 1920 pixel size, which the width check and every
        // screen-coordinate bound below rely on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void appMapFragmentShowsDidiMapWithMarkers() {
        assertNotNull(map);
        assertEquals(MapVendor.DIDI, map.getMapVendor());
        assertEquals(1080, map.getWidth());

        // RiderMarker draws through a MapViewImpl wrapping this map, and its marker lands in the
        // map's element group under RiderMarker.TAG.
        RiderMarker rider = new RiderMarker(activity, new MapViewImpl(activity, map));
        rider.placeMarker(new LatLng(40.04, 116.30));
        List<?> group = map.getElementGroup(RiderMarker.TAG);
        assertEquals(1, group.size());
        assertTrue(rider.isVisible());
        rider.setPosition(new LatLng(40.05, 116.31));
        // group is the list read before setPosition; its one marker is expected to report the new
        // position.
        assertEquals(new LatLng(40.05, 116.31), ((Marker) group.get(0)).getPosition());

        rider.remove();
        assertTrue(map.getElementGroup(RiderMarker.TAG).isEmpty());
    }

    @Test
    public void boundsFitShowsEveryPointInsideMarginsAndPadding() {
        List<LatLng> points = Arrays.asList(new LatLng(40.00, 116.30), new LatLng(40.08, 116.42),
                new LatLng(39.95, 116.35));
        // Top padding 200 and bottom padding 600 leave rows 200 to 1320 for the bounds fit.
        map.setPadding(0, 200, 0, 600);
        // The assertions below expect these arguments to give 50 px of horizontal margin and 80 px
        // of vertical margin.
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(points, 50, 50, 80, 80));

        Projection projection = map.getProjection();
        for (LatLng p : points) {
            PointF s = projection.toScreenLocation(p);
            // Half a pixel of slack on each edge allows for rounding; x must lie between 50 and
            // 1080 - 50 = 1030.
            assertTrue("x " + s.x, s.x >= 50 - 0.5 && s.x <= 1080 - 50 + 0.5);
            // y must lie between 200 + 80 = 280 and 1920 - 600 - 80 = 1240.
            assertTrue("y " + s.y, s.y >= 200 + 80 - 0.5 && s.y <= 1920 - 600 - 80 + 0.5);
        }
        // a zoom one step larger would push a point out
        map.moveCamera(CameraUpdateFactory.zoomTo(map.getCameraPosition().zoom + 1));
        // This uses the same box as above, 50..1030 by 280..1240, now without slack; one point
        // outside it is enough.
        boolean outside = false;
        for (LatLng p : points) {
            PointF s = projection.toScreenLocation(p);
            outside |= s.x < 50 || s.x > 1030 || s.y < 280 || s.y > 1240;
        }
        assertTrue(outside);
    }

    @Test
    public void projectionRoundTripsAndPaddingMovesTheTarget() {
        LatLng target = new LatLng(40.0, 116.3);
        // With zoom 15, the camera centred on target and no padding yet, the target projects to
        // the middle of the view at 540 by 960.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15));
        Projection projection = map.getProjection();
        PointF center = projection.toScreenLocation(target);
        assertEquals(540, center.x, 0.01);
        assertEquals(960, center.y, 0.01);

        // Going from screen to coordinates and back must return the same pixel within 0.01.
        LatLng back = projection.fromScreenLocation(new PointF(100, 300));
        PointF again = projection.toScreenLocation(back);
        assertEquals(100, again.x, 0.01);
        assertEquals(300, again.y, 0.01);
        // north is up: a point further north is higher on the screen
        assertTrue(projection.toScreenLocation(new LatLng(40.01, 116.3)).y < center.y);

        // With 400 px of bottom padding, the target is centred in the 1520 px left above it, so it
        // appears at y 760.
        map.setPadding(0, 0, 0, 400);
        assertEquals(760, projection.toScreenLocation(target).y, 0.01);
        // the visible-region center is the view middle, now south of the target
        assertTrue(map.getMapVisibleRegionCenter().latitude < target.latitude);
    }

    @Test
    public void elementGroupsAndCameraListeners() {
        // A one-element array lets the anonymous listener increment a count that the test then
        // reads.
        final int[] changes = {0};
        map.addOnCameraChangeListener(new Map.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.didi.common.map.model.CameraPosition position) {
                changes[0]++;
            }
        });
        // The assertion expects exactly one change callback by the time animateCamera returns.
        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(39.9, 116.4)));
        assertEquals(1, changes[0]);
        assertEquals(new LatLng(39.9, 116.4), map.getCameraPosition().target);

        // Markers added under the same tag share a group: two go under "a" and one under "b".
        map.addMarker("a", new com.didi.common.map.model.MarkerOptions().position(new LatLng(1, 1)));
        map.addMarker("a", new com.didi.common.map.model.MarkerOptions().position(new LatLng(2, 2)));
        Marker b = map.addMarker("b", new com.didi.common.map.model.MarkerOptions().position(new LatLng(3, 3)));
        assertEquals(2, map.getElementGroup("a").size());
        // Groups become empty in three ways: removing by tag, removing the single marker, and
        // clearing the whole map.
        map.removeElementGroupByTag("a");
        assertTrue(map.getElementGroup("a").isEmpty());
        map.remove(b);
        assertTrue(map.getElementGroup("b").isEmpty());
        map.addMarker("c", new com.didi.common.map.model.MarkerOptions());
        map.clear();
        assertTrue(map.getElementGroup("c").isEmpty());
    }
}
