/*
 * Starts the app's security layer under Robolectric and checks two things: it registers GPS and
 * network location requests, and a report keeps being retried until the dispatcher accepts it. The
 * native hook of the GPS checker is shadowed so that the checker can start without its library. A
 * counting dispatcher replaces the app's one on the started controller. It refuses a set number of
 * sends and wakes any waiter on each send, while the shadow clock is moved forward to fire the
 * retry delays. A second test checks that initializing without a dispatcher throws.
 */
package com.didi.security.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.location.LocationManager;

import com.didi.security.gps.GpsDataChecker;
import com.didi.security.gps.chook.Hooker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The gps package must be instrumented, or Robolectric would not apply the Hooker shadow to its
 * classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SecurityManagerTest.ShadowHooker.class,
        instrumentedPackages = "com.didi.security.gps")
public class SecurityManagerTest {

    /** The checker's native hook, which has no library here, reports success. */
    @Implements(Hooker.class)
    public static class ShadowHooker {
        @Implementation
        protected int nativeHook() {
            return 1;
        }
    }

    /**
     * Records every payload it is handed and refuses the first `refusals` sends. The coordinate
     * and id getters feed the fields that the report carries.
     */
    static class Dispatcher implements ISecurityDispatcher {
        final List<byte[]> sent = new ArrayList<>();
        int refusals;

        public synchronized boolean sendMsg(int type, byte[] data) {
            // Every message sent through this dispatcher must be of type 18.
            assertEquals(18, type);
            sent.add(data);
            // Wakes await(), which waits on this same monitor.
            notifyAll();
            // With refusals = 2, sends 1 and 2 return false and send 3 returns true, which ends
            // the retries.
            return sent.size() > refusals;
        }

        public double getLng() { return 116.3; }
        public double getLat() { return 39.9; }
        public String getA3() { return "a3"; }
        public String getSuuid() { return "suuid-1"; }

        /**
         * Waits up to 5 s of real time, checking again every 100 ms; on timeout it returns quietly
         * and the later size assertion fails instead.
         */
        synchronized void await(int count) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (sent.size() < count && System.currentTimeMillis() < end) {
                wait(100);
            }
        }
    }

    @Test
    public void appStartStartsTheGpsCheckAndReportsAreRetriedUntilSent() throws Exception {
        // the app's start initialized the manager
        Context context = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        long end = System.currentTimeMillis() + 5000;
        // The app registers its location requests asynchronously after start, so the test polls
        // for up to 5 s before asserting.
        while (shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotNull(GpsDataChecker.getInstance());
        // Exactly one request per provider, so the start-up registered each one once.
        assertEquals(1, shadowOf(locationManager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        assertEquals(1, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());

        // the app's dispatcher sends nothing; one that counts takes its place on the started controller
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.refusals = 2;
        SecurityController.getInstance(context).setDispatcher(dispatcher);
        // refused twice (retried after 10 and 100 ms), sent the third time with the same bytes
        SecurityController.getInstance(context).report(SecurityMessage.obtain(1, "login", "{}", true, true));
        dispatcher.await(1);
        // Each advance moves the shadow clock past one retry delay, so the next send happens.
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        dispatcher.await(2);
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        dispatcher.await(3);
        // After the third send is accepted, a further 2 s of clock time and a real pause must
        // produce no fourth send.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Thread.sleep(100);
        assertEquals(3, dispatcher.sent.size());
        // Identity rather than equal contents: the retries hand over the same byte array they
        // first sent.
        assertTrue(dispatcher.sent.get(0) == dispatcher.sent.get(2));
        // The payload is UTF-8 JSON; suuid and lat come from the dispatcher's getters.
        JSONObject report = new JSONObject(new String(dispatcher.sent.get(0), "UTF-8"));
        assertEquals("login", report.getString("type"));
        assertEquals("suuid-1", report.getString("suuid"));
        assertEquals(39.9, report.getDouble("lat"), 0.0);
        assertTrue(report.has("root"));
    }

    @Test
    public void initializeWithoutDispatcherFails() {
        try {
            // If initialize returns instead of throwing DAQException, fail() ends the test.
            SecurityManager.initialize(RuntimeEnvironment.getApplication(), "", null);
            fail();
        } catch (DAQException expected) {
        }
    }
}
