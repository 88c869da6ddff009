/*
 * Walks the dead-reckoning provider through one scenario with Robolectric's sensor manager. A GPS
 * fix is ignored before start and is echoed as a GPS-sourced position after it. Then 151
 * accelerometer and gyroscope sample pairs move the estimate east at the fix's speed and bearing.
 * The test then checks that a trip's driver state changes leave the app's default preferences
 * alone. Last, it checks that the trace manager's daily limit blocks a second start on the same
 * day but lifts once its stored date and its time manager's current date are moved to an earlier
 * day.
 */
package com.didi.vdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.preference.PreferenceManager;

import com.didi.vdr.TraceSensorData.VDRTraceManager;
import com.didi.vdr.entity.DidiVDRLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DidiVDRLocationProviderTest {

    @Test
    public void gpsFixThenSensorsGiveDeadReckonedPositions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sm);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        // Registered before the provider is created and started, so it can find both sensors.
        shadow.addSensor(acc);
        shadow.addSensor(gyro);

        DidiVDRLocationProvider provider = DidiVDRLocationProvider.getInstance(context);
        final List<DidiVDRLocation> out = new ArrayList<>();
        provider.setVDRLocationListener(new VDRLocationListener() {
            @Override
            public void onLocationChanged(DidiVDRLocation location) {
                out.add(location);
            }

            @Override
            public void onVDRStatusChanged(int status) {
            }
        });
        Location gps = new Location("gps");
        gps.setLatitude(40.0);
        gps.setLongitude(116.3);
        gps.setSpeed(10);
        gps.setBearing(90);
        gps.setTime(1700000000000L);
        assertNull("not started yet", provider.updateGPS(gps));

        provider.start();
        DidiVDRLocation fix = provider.updateGPS(gps);
        assertNotNull(fix);
        // pos holds longitude first, then latitude.
        assertEquals(116.3, fix.pos[0], 1e-6);
        assertEquals(40.0, fix.pos[1], 1e-6);
        assertEquals(DidiVDRLocationProvider.VDR_OUTPUT_STATUS_SRC_GPS, fix.src);

        // three seconds of sensor samples every 20 ms, driving straight
        for (int i = 0; i <= 150; i++) {
            // Sample i is taken at 1 s + 20 ms·i, so i from 0 to 150 spans 1.00 s to 4.00 s. A z
            // value of 9.8 with zero rotation means level, straight driving.
            long ns = 1_000_000_000L + i * 20_000_000L;
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
                    .setTimestamp(ns).setValues(new float[]{0, 0, 9.8f}).build());
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro)
                    .setTimestamp(ns).setValues(new float[]{0, 0, 0}).build());
        }
        assertTrue(out.size() >= 3);
        DidiVDRLocation last = out.get(out.size() - 1);
        assertEquals(DidiVDRLocationProvider.VDR_OUTPUT_STATUS_SRC_VDR, last.src);
        // Milliseconds, within 5 s of the fix's 1700000000000.
        assertEquals("ms, as the fix's", 1.7e12, last.ts, 5000);
        // moved east at 10 m/s for the time since the fix (positions come once a GPS second)
        double east = (last.pos[0] - 116.3) * Math.PI / 180 * 6378137 * Math.cos(Math.toRadians(40));
        assertTrue(last.tg > 1500);
        // Expected distance is 10 m/s times tg, within 0.5 m; for example, a tg of 2000 gives 20
        // m.
        assertEquals(10 * last.tg / 1000.0, east, 0.5);
        // A bearing of 90 leaves latitude unchanged.
        assertEquals(40.0, last.pos[1], 1e-5);

        // a collected trip keeps the app's own default preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("app_key", "kept").commit();
        // Pickup then arrival for order o1; the value written just before must survive the trip.
        provider.onDriverStateChanged(DidiVDRLocationProvider.DRIVER_STATE_PICKUP_PASSENGERS, "o1", "");
        provider.onDriverStateChanged(DidiVDRLocationProvider.DRIVER_STATE_ARRIVE_DESTINATION, "o1", "");
        assertEquals("kept", prefs.getString("app_key", null));
        provider.stop();

        // a spent day refuses tracing; the same process traces again on the next day
        VDRTraceManager trace = VDRTraceManager.getInstance(context);
        // A limit of 100 that the 200 ms trace below uses up, so a second startTrace on the same
        // day is refused.
        trace.setTraceTimeOneDay(100);
        trace.startTrace();
        Thread.sleep(200);
        trace.stopTrace();
        trace.startTrace();
        assertFalse(trace.isTracing());
        String today = "vdr_trace_date:" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Moves today's used time under an earlier date key and drops today's key. The time
        // manager's date is then set to match, so startTrace finds a new day compared with its
        // stored date.
        prefs.edit().putLong("vdr_trace_date:20000101", prefs.getLong(today, 0)).remove(today).commit();
        ReflectionHelpers.setField(ReflectionHelpers.getField(trace, "timeManager"), "currentDate", "20000101");
        trace.startTrace();
        assertTrue("the next day", trace.isTracing());
        trace.stopTrace();
    }
}
