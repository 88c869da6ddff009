/*
 * Checks under Robolectric that the environment monitor turns light and pressure sensor events
 * into EnvInfo rows in its SQLite table: one row right after start, then one per loop until stop.
 * The helper stored reads the table back and parses each blob with Wire. The assertions therefore
 * check what was written to the database, not the monitor's fields.
 */
package com.telvevan.common.tracesdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.squareup.wire.Wire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnvMonitorTest {

    private static List<LocInfoProtoBuf.EnvInfo> stored(Context context) throws Exception {
        List<LocInfoProtoBuf.EnvInfo> records = new ArrayList<>();
        // Opened read-only because the helper only inspects rows. Closing it in finally keeps the
        // repeated calls in one test from leaving handles open.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DBHandler.DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // Ordering by _id returns rows in insert order, so index 0 is the first sample written
        // after start.
        try (Cursor c = db.rawQuery("SELECT data FROM " + DBHandler.TABLE_ENV + " ORDER BY _id", null)) {
            while (c.moveToNext()) {
                records.add(new Wire().parseFrom(c.getBlob(0), LocInfoProtoBuf.EnvInfo.class));
            }
        } finally {
            db.close();
        }
        return records;
    }

    @Test
    public void everyLoopStoresASampleUntilStopped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        // Both sensors are added to the shadow manager before start, so they are present whenever
        // the monitor asks the sensor manager for them.
        shadowOf(sensors).addSensor(light);
        shadowOf(sensors).addSensor(pressure);

        EnvMonitor monitor = EnvMonitor.getInstance(context);
        monitor.start();
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] {123.9f}).build());
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(pressure).setValues(new float[] {1013.25f}).build());
        // Running the queued main-looper tasks lets the posted events be handled and the first
        // sample written before the table is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<LocInfoProtoBuf.EnvInfo> records = stored(context);
        assertEquals(1, records.size());
        // 123.9 is expected back as 123, so the value is cut toward zero, not rounded (rounding
        // would give 124).
        assertEquals(Integer.valueOf(123), records.get(0).light);
        // 1013.25 is expected back as 101325, which is the reading times 100 kept as an integer.
        assertEquals(Integer.valueOf(101325), records.get(0).air_pressure);

        // a loop every 20 s until stop
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        monitor.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        // 3 rows means the first sample plus two loops in the first 40 s, and nothing added in the
        // 40 s after stop.
        assertEquals(3, stored(context).size());
    }
}
