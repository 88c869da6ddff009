/*
 * Holds a queue of steps drained by one self-reposting runnable, nextStep, which finishes the
 * current step, starts the next one and schedules itself one step length later. Steps only play
 * while running is true. animate queues steps, but start must be called, before or after, for them
 * to move; reset stops playback and clears running.
 */
package com.didi.hawiinav.core;

import android.os.Handler;
import android.os.Looper;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the camera through steps on the main thread: an animation spreads its duration evenly over
 * its steps, each reported when it starts and when it ends; a jump moves at once and reports its end. A new animation or
 * jump drops the steps still pending.
 */
public class CameraAnimator {
    private final CameraMapAdapter map;
    private final CameraAnimationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MapAutoCameraDescriptor> pending = new ArrayList<>();
    private boolean running;

    private MapAutoCameraDescriptor current;
    private long stepMillis;

    private final Runnable nextStep = new Runnable() {
        @Override
        public void run() {
            synchronized (CameraAnimator.this) {
                if (current != null) {
                    listener.onStepFinished(current);
                    current = null;
                }
                // With running false the current step still gets its finish report, but no new
                // step starts. The last step's finish arrives one step length after it started, on
                // the run that finds the queue empty.
                if (!running || pending.isEmpty()) {
                    return;
                }
                current = pending.remove(0);
                listener.onStepStarted(current);
                map.moveTo(current);
                handler.postDelayed(this, stepMillis);
            }
        }
    };

    public CameraAnimator(CameraMapAdapter map, CameraAnimationListener listener) {
        this.map = map;
        this.listener = listener;
    }

    public synchronized void reset() {
        // Clearing current means a step in progress gets no finish report; animate and jumpTo drop
        // it the same way.
        handler.removeCallbacks(nextStep);
        pending.clear();
        current = null;
        running = false;
    }

    public synchronized void start() {
        if (!running && !pending.isEmpty()) {
            handler.removeCallbacks(nextStep);
            handler.post(nextStep);
        }
        running = true;
    }

    public synchronized void jumpTo(MapAutoCameraDescriptor param) {
        handler.removeCallbacks(nextStep);
        pending.clear();
        current = null;
        map.moveTo(param);
        // Runs on the caller's thread rather than through the handler, and ignores running.
        listener.onStepFinished(param);
    }

    public synchronized void animate(List<MapAutoCameraDescriptor> steps, long durationMillis) {
        handler.removeCallbacks(nextStep);
        pending.clear();
        current = null;
        if (steps.isEmpty()) {
            return;
        }
        // Integer division: 1000 ms over 3 steps gives 333 ms each, with end times now+333,
        // now+666 and now+999, so the remainder is dropped.
        stepMillis = durationMillis / steps.size();
        long now = System.currentTimeMillis();
        for (int i = 0; i < steps.size(); i++) {
            steps.get(i).endTime = now + (i + 1) * stepMillis;
        }
        pending.addAll(steps);
        handler.post(nextStep);
    }
}
