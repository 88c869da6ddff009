/*
 * Runs DepartureController on a laid-out MapView in a Robolectric activity, with a simulated GPS
 * fix and a LocalServer serving POI lookups. The listener field keeps changed addresses and city
 * changes and counts failures. waitForAddress polls until an address or a failure arrives. One
 * test points poibase.url at the server and checks the camera, address, city, marker and
 * DepartureLocationStore, then checks that onStop removes the marker. The other points it at a
 * port that refuses connections and checks the failure path.
 */
package com.didi.sdk.map.mapbusiness.departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mapbusiness.departure.extra.DepartureParam;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import localserver.PoiHandlers;

@RunWith(RobolectricTestRunner.class)
public class DepartureControllerTest {

    /**
     * Server base URL, shared by both tests; the first one sets it as poibase.url.
     */
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = LocalServer.start();
        PoiHandlers.register();
    }

    /**
     * JUnit makes a new instance for each test, so these lists and the failure count start empty
     * every time.
     */
    private final List<DepartureAddress> addresses = new ArrayList<>();
    private final List<DepartureAddress> cities = new ArrayList<>();
    private int failures;

    private final DepartureController.OnDepartureAddressChangedListener listener =
            new DepartureController.OnDepartureAddressChangedListener() {
                public void onStartDragging() {
                }

                public void onDepartureLoading() {
                }

                public void onDepartureAddressChanged(DepartureAddress departureAddress) {
                    addresses.add(departureAddress);
                }

                public void onDepartureCityChanged(DepartureAddress departureAddress) {
                    cities.add(departureAddress);
                }

                public void onFetchAddressFailed() {
                    failures++;
                }
            };

    /**
     * Grants fine location and feeds one GPS fix with 5 m accuracy, stamped with the current
     * wall-clock and elapsed-realtime times so it counts as fresh.
     */
    private static void userAt(Activity activity, double lat, double lng) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager system = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).simulateLocation(fix);
    }

    private void waitForAddress() throws InterruptedException {
        // Up to 100 rounds, each with a 50 ms real sleep for the network thread and 500 ms of
        // main-looper time.
        for (int i = 0; i < 100 && addresses.isEmpty() && failures == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private static MapView mapIn(Activity activity) {
        MapView mapView = new MapView(activity);
        activity.setContentView(mapView);
        mapView.init(MapVendor.DIDI);
        mapView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Gives the map a fixed 480×800 size instead of zero.
        mapView.layout(0, 0, 480, 800);
        return mapView;
    }

    @Test
    public void pinLandsOnTheUserAndResolvesThePlaceThereUntilStopped() throws Exception {
        // The property is global, so each test sets the host it needs before building the
        // controller.
        System.setProperty("poibase.url", base);
        Activity activity = Robolectric.setupActivity(Activity.class);
        MapView mapView = mapIn(activity);
        Map map = mapView.getMap();
        userAt(activity, 40.0731, 116.2451);

        DepartureController controller = new DepartureController(new DepartureParam(activity, map, 363));
        controller.addDepartureAddressChangedListener(listener);
        controller.onStart(false);
        waitForAddress();

        assertEquals(0, failures);
        // The camera is expected to be centred on the simulated fix.
        assertEquals(40.0731, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals("Noodle House", addresses.get(0).getDepartureDisplayName());
        assertEquals(1, addresses.get(0).getAddress().cityId);
        assertEquals("North City", cities.get(0).getAddress().cityName);
        assertNotNull(controller.getHpDepartureMarker());
        // Once the reply arrives, the marker must no longer show its loading state.
        assertFalse(controller.getHpDepartureMarker().getMarker().isLoading());
        // The shared store keeps the pin position for product 363.
        assertEquals(new LatLng(40.0731, 116.2451).latitude,
                DepartureLocationStore.getInstance().getDepartureLatLng(363).latitude, 1e-9);

        controller.onStop();
        assertNull(controller.getHpDepartureMarker());
        // onStop must drop the marker and remove the view tagged departure_marker.
        assertNull(mapView.findViewWithTag("departure_marker"));
    }

    @Test
    public void aFailedLookupTellsTheListenersAndLeavesNoDeparture() throws Exception {
        // Port 1 on loopback normally refuses the connection, so the lookup fails.
        System.setProperty("poibase.url", "http://127.0.0.1:1");
        Activity activity = Robolectric.setupActivity(Activity.class);
        MapView mapView = mapIn(activity);
        userAt(activity, 40.0651, 116.2380);

        DepartureController controller = new DepartureController(new DepartureParam(activity, mapView.getMap(), 363));
        controller.addDepartureAddressChangedListener(listener);
        controller.onStart(false);
        waitForAddress();

        assertEquals(1, failures);
        assertEquals(0, addresses.size());
        // After the failure no departure address is stored.
        assertNull(DepartureLocationStore.getInstance().getDepartureAddress());
        // The marker is still there after the failure but has left its loading state.
        assertFalse(controller.getHpDepartureMarker().getMarker().isLoading());
        controller.onStop();
    }
}
