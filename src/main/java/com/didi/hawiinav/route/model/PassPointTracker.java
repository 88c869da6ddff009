/*
 * Keeps remaining distance and time for a route's start and for each pass point, using
 * Integer.MIN_VALUE in either figure to mark a point as passed. Route builds one tracker per
 * instance and fills timings as pass points are added. It then drives the tracker through
 * setCurrentIndex, the update methods and advancePassPoint. currentIndex and timings are
 * package-visible so Route can change them directly. Updates to a passed timing are refused, and
 * moving the current index marks earlier timings passed while resetting later ones.
 */
package com.didi.hawiinav.route.model;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.didi.hotpatch.Hack;

import java.util.HashMap;
import java.util.Map;

public final class PassPointTracker {
    private boolean dirty;
    private long lastUpdate;
    /**
     * Index of the pass point reached so far; -1 means none yet. It is volatile so readers on
     * other threads see the latest write.
     */
    volatile int currentIndex = -1;
    /**
     * Timings keyed by pass point order, one entry per order registered through
     * Route.addPassPoint.
     */
    @SuppressLint("UseSparseArrays")
    final Map<Integer, PassTiming> timings = new HashMap<>();
    /**
     * Timing for the route start, kept outside the map under passIndex -1.
     */
    @NonNull
    private final PassTiming start;
    private final Route route;

    PassPointTracker(Route route) {
        this.route = route;
        // Route passes itself while still constructing, so passTimeMinutes and routeType must
        // already be set. The start timing begins with passTimeMinutes in seconds, so 5 minutes
        // gives 300.
        this.start = new PassTiming(-1, this.route.passTimeMinutes * 60, route.routeType);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private void touch() {
        // dirty is set by every accepted update and cleared by setCurrentIndex; lastUpdate records
        // each update's wall-clock time in milliseconds.
        if (!dirty) {
            dirty = true;
        }
        lastUpdate = System.currentTimeMillis();
    }

    void reset() {
        // Restores the start timing to the values the constructor gave it, which also clears a
        // passed mark.
        start.update(route.passTimeMinutes * 60, route.routeType);
    }

    void setCurrentIndex(int currentIndex) {
        dirty = false;
        this.currentIndex = currentIndex;
        for (Map.Entry<Integer, PassTiming> entry : timings.entrySet()) {
            final PassTiming timing = entry.getValue();
            // Null map values are skipped so they cannot break the loop.
            if (timing == null) {
                continue;
            }
            // Timings at or before the new index are marked passed, and later ones go back to
            // their initial values. With index 1 and keys 0, 1 and 2, keys 0 and 1 become passed
            // and key 2 is reset.
            if (entry.getKey() <= this.currentIndex) {
                timing.remainingTime = Integer.MIN_VALUE;
                timing.remainingDistance = Integer.MIN_VALUE;
            } else {
                timing.update(route.passTimeMinutes * 60, route.routeType);
            }
        }
    }

    boolean updateStart(int remainingDistance, int remainingTime) {
        // Once the start is marked passed, further updates are refused until reset() restores it.
        if (start.isPassed()) {
            return false;
        }
        touch();
        start.remainingDistance = remainingDistance;
        start.remainingTime = remainingTime;
        return true;
    }

    boolean updatePassTiming(int passIndex, int remainingDistance, int remainingTime) {
        PassTiming timing = timings.get(passIndex);
        // An unknown passIndex or a passed timing returns false without touching dirty or
        // lastUpdate.
        if (timing != null && !timing.isPassed()) {
            touch();
            timing.remainingTime = remainingTime;
            timing.remainingDistance = remainingDistance;
            return true;
        }
        return false;
    }

    public PassTiming getStart() {
        return start;
    }

    public PassTiming getTiming(int i) {
        return timings.get(i);
    }

    /**
     * Mutable remaining figures for one point; the enclosing tracker writes the private fields
     * directly.
     */
    public static class PassTiming {
        private int remainingDistance;
        private final int passIndex;
        private int remainingTime;

        PassTiming(int passIndex, int remainingDistance, int remainingTime) {
            this.remainingDistance = remainingDistance;
            this.remainingTime = remainingTime;
            this.passIndex = passIndex;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public void update(int remainingDistance, int remainingTime) {
            this.remainingDistance = remainingDistance;
            this.remainingTime = remainingTime;
        }

        public boolean isPassed() {
            // Either figure equal to Integer.MIN_VALUE counts as passed, so writing it into both,
            // as advancePassPoint and setCurrentIndex do, marks the point passed.
            return Integer.MIN_VALUE == remainingDistance || Integer.MIN_VALUE == remainingTime;
        }

        public int getRemainingDistance() {
            return remainingDistance;
        }

        public int getRemainingTime() {
            return remainingTime;
        }

        public int getPassIndex() {
            return this.passIndex;
        }
    }
}
