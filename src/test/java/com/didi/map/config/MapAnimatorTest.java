/*
 * Runs a MapAnimator against a fixed host and a hand-set clock to check that the camera moves over
 * the set duration and that finishing and stopping are reported. The anonymous subclass returns
 * the clock field from now(), so each test moves time by assignment and calls update() to step the
 * animation. The host reports a center at 0,0 and runs posted tasks at once, and the listener
 * records finish and cancel into a list that is checked at the end.
 */
package com.didi.map.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.MapCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapAnimatorTest {
    /**
     * Milliseconds read through the overridden now(); starts at 0 in each test.
     */
    private long clock;
    private final List<String> events = new ArrayList<>();

    private MapAnimator animatorTo(int latE6, int lngE6) {
        MapAnimator animator = new MapAnimator(0) {
            @Override
            protected long now() {
                return clock;
            }
        };
        animator.setHost(new MapAnimator.AnimationHost() {
            public GeoPoint getCenter() { return new GeoPoint(0, 0); }
            public float getZoom() { return 10; }
            public int getMaxZoom() { return 19; }
            public float getScale() { return 1; }
            public float getRotation() { return 0; }
            public float getBearing() { return 0; }
            public GeoPoint getTarget() { return null; }
            // Posted tasks run synchronously, so listener events are recorded before update() or
            // stop() returns.
            public void postTask(Runnable task) { task.run(); }
        });
        animator.setListener(new MapCallbacks.AnimationCallback() {
            public void onFinish() { events.add("finish"); }
            public void onCancel() { events.add("cancel"); }
        });
        // A 100 ms animation from the host's 0,0 center to the given target.
        animator.setDuration(100);
        animator.setTargetPosition(latE6, lngE6);
        return animator;
    }

    @Test
    public void cameraMovesAlongTheWayAndReportsTheEnd() {
        MapAnimator animator = animatorTo(1000, 2000);
        // At clock 0 the animation has only begun, so update() reports it unfinished.
        assertFalse(animator.update());
        clock = 50;
        assertFalse(animator.update());
        // At 50 of 100 ms the position is halfway: 1000 * 0.5 = 500 and 2000 * 0.5 = 1000, with X
        // taken from the first target argument.
        assertEquals(500, animator.getCurrentX());
        assertEquals(1000, animator.getCurrentY());
        clock = 150;
        // At 150 ms, past the duration, update() reports the end, the position lands exactly on
        // the target, and finish is recorded once.
        assertTrue(animator.update());
        assertEquals(1000, animator.getCurrentX());
        assertEquals(2000, animator.getCurrentY());
        assertEquals("[finish]", events.toString());
    }

    @Test
    public void stoppedAnimationIsCancelledAndEnds() {
        MapAnimator animator = animatorTo(1000, 2000);
        animator.update();
        // Stopping mid-way records only cancel, never finish, and the next update() still reports
        // the animation as over.
        animator.stop();
        assertEquals("[cancel]", events.toString());
        assertTrue(animator.update());
    }
}
