package com.didi.soda.customer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The app going to the background and back, as the splash-on-return and the home refresh hear it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleManagerTest {

    private final List<String> events = new ArrayList<>();
    private final List<long[]> times = new ArrayList<>();

    private final RangeListener listener = new RangeListener() {
        @Override
        public void onRangeStart(long now, long lastBackground) {
            events.add("foreground");
            times.add(new long[]{now, lastBackground});
        }

        @Override
        public void onRangeEnd(long now, long lastForeground) {
            events.add("background");
            times.add(new long[]{now, lastForeground});
        }
    };

    @After
    public void tearDown() {
        AppLifecycleManager.getInstance().release();
    }

    @Test
    public void backgroundAndBackReachTheListenerOnce() {
        AppLifecycleManager manager = AppLifecycleManager.getInstance();
        manager.register(RuntimeEnvironment.getApplication());
        manager.init(RuntimeEnvironment.getApplication());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // Added while the app is already in front: no event for the start that has passed.
        manager.addListener(listener);
        manager.registerListener(listener);
        assertTrue(events.isEmpty());

        // A second screen on top and the first one stopping is no trip to the background.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertTrue(events.isEmpty());

        second.pause().stop();
        second.restart().start().resume();
        assertEquals(2, events.size());
        assertEquals("background", events.get(0));
        assertEquals("foreground", events.get(1));
        assertEquals("the return carries the time the app left", times.get(0)[0], times.get(1)[1]);

        manager.unregisterListener(listener);
        second.pause().stop();
        assertEquals(2, events.size());
    }
}
