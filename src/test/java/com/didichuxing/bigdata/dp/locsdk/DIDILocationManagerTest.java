/*
 * Drives DIDILocationManager under Robolectric, with the shadow LocationManager's GPS provider
 * enabled. The manager singleton is reset before each test so that it binds to that test's
 * application. A single listener collects fixes, error numbers and statuses into lists, and the
 * tests read those lists after feeding simulated locations through the shadow and idling the main
 * looper. The tests cover delivery and the last-known location, the permission check and mock-fix
 * handling, and the GPS registrations in SAVE_GPS_POWER mode. tearDown removes the listener and
 * turns mock locations off.
 */
package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DIDILocationManagerTest {
    private Application app;
    private LocationManager system;
    private DIDILocationManager manager;
    /**
     * JUnit makes a new test instance for each test, so these lists start empty every time.
     */
    private final List<DIDILocation> fixes = new ArrayList<DIDILocation>();
    private final List<Integer> errors = new ArrayList<Integer>();
    private final List<Integer> statuses = new ArrayList<Integer>();
    private final DIDILocationListener listener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            fixes.add(location);
        }

        @Override
        public void onLocationError(int errNo, ErrInfo errInfo) {
            errors.add(errNo);
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            statuses.add(status);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        system = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // Requests can register with the shadow LocationManager only while the GPS provider is
        // enabled.
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the singleton keeps the first test's application otherwise
        org.robolectric.util.ReflectionHelpers.setStaticField(DIDILocationManager.class, "instance", null);
        // Taken after the reset, so the new singleton holds this test's application.
        manager = DIDILocationManager.getInstance(app);
    }

    @After
    public void tearDown() {
        manager.removeLocationUpdates(listener);
        manager.enableMockLocation(false);
    }

    /**
     * Builds a GPS fix with 5 m accuracy, stamped with the current wall time and elapsed realtime,
     * and flagged as mock or not.
     */
    private static Location fix(double lat, double lon, boolean mock) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setMock(mock);
        return location;
    }

    @Test
    public void gpsFixReachesListenerAndStaysLastKnownWhileListening() {
        // Without ACCESS_FINE_LOCATION the request returns RESULT_NO_PERMISSION, as the next test
        // shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(DIDILocationManager.RESULT_OK,
                manager.requestLocationUpdates(listener, manager.getDefaultLocationUpdateOption()));

        shadowOf(system).simulateLocation(fix(39.9, 116.4, false));
        // Delivery to the listener is posted on the main looper, so it runs only when the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fixes.size());
        assertEquals(116.4, fixes.get(0).getLongitude(), 1e-9);
        // While the listener is registered, GpsManager holds the same fix and the manager reports
        // it as last known.
        assertEquals(39.9, GpsManager.getInstance().getGpsLocation().getLatitude(), 1e-9);
        assertEquals(116.4, manager.getLastKnownLocation().getLongitude(), 1e-9);

        manager.removeLocationUpdates(listener);
        // Removing the only listener also clears GpsManager's stored fix.
        assertNull(GpsManager.getInstance().getGpsLocation());
    }

    @Test
    public void mockFixesPassAsTheAppAllowsThemUntilDisallowedAndNoPermissionIsAnError() {
        // The error reaches onLocationError during the call itself, because errors is read with no
        // looper idle in between.
        assertEquals(DIDILocationManager.RESULT_NO_PERMISSION,
                manager.requestLocationUpdates(listener, manager.getDefaultLocationUpdateOption()));
        assertEquals(ErrInfo.ERROR_NO_PERMISSION, (int) errors.get(0));

        // the app's location service allows mock fixes when it starts
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        manager.requestLocationUpdates(listener, manager.getDefaultLocationUpdateOption());
        shadowOf(system).simulateLocation(fix(31.2, 121.5, true));
        shadowOf(Looper.getMainLooper()).idle();
        // The mock fix at 31.2 is delivered, since mock fixes are allowed at this point.
        assertEquals(1, fixes.size());
        assertEquals(31.2, GpsManager.getInstance().getGpsLocation().getLatitude(), 1e-9);

        manager.enableMockLocation(false);
        // Advances the main looper's clock by 4 s and runs whatever falls due in that time, before
        // the next mock fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        shadowOf(system).simulateLocation(fix(39.9, 116.4, true));
        shadowOf(Looper.getMainLooper()).idle();
        // The second mock fix is dropped, so both the listener's count and GpsManager's fix stay
        // at the first one.
        assertEquals(1, fixes.size());
        assertEquals(31.2, GpsManager.getInstance().getGpsLocation().getLatitude(), 1e-9);
    }

    @Test
    public void savePowerModeDropsItsSingleGpsRequestWhenTheLastListenerLeaves() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // In SAVE_GPS_POWER mode each request adds one GPS request of the SDK's own beside the
        // app's listener.
        manager.setLocateMode(com.didichuxing.bigdata.dp.locsdk.Config.LocateMode.SAVE_GPS_POWER);
        // Two rounds show that after a full remove, the next request registers again from nothing.
        for (int i = 0; i < 2; i++) {
            manager.requestLocationUpdates(listener, manager.getDefaultLocationUpdateOption());
            // the app's own listener and the single GPS request
            assertEquals(2, shadowOf(system).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
            manager.removeLocationUpdates(listener);
            // Removing the last listener drops the SDK's GPS request as well, leaving no GPS
            // listeners.
            assertTrue(shadowOf(system).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        }
    }
}
