/*
 * Draws cars as map markers and animates them between updates. Each render call runs a car's new
 * positions through the update's filters, adds a marker for an unknown id at its last kept
 * position, slides a known car along the kept positions, and removes markers for ids the update
 * leaves out. Per-car state (marker, last drawn position, running slide) lives in a map keyed by
 * driver id, and every animation is a Tween posted on one main-looper handler. After destroy,
 * render does nothing.
 */
package com.didi.sdk.map.mapbusiness.carsliding.api;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.map.mapbusiness.carsliding.filter.DistanceFilter;
import com.didi.sdk.map.mapbusiness.carsliding.filter.VectorCoordinateFilter;
import com.didi.sdk.map.mapbusiness.carsliding.model.Driver;
import com.didi.sdk.map.mapbusiness.carsliding.model.RenderParams;
import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinate;
import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinateList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Keeps one marker per car id under the tag {@link #TAG}. Runs on the main thread; moves and fades
 * step every frame (16 ms) by the time passed since they began.
 */
class CarSlidingRenderImpl implements CarSlidingRender {
    /**
     * Every marker is added under this tag so destroy can remove them all, including ones still
     * fading out, in one call.
     */
    static final String TAG = "car_sliding_marker";
    private static final long FADE_MILLIS = 300;
    private static final long FRAME_MILLIS = 16;

    private final Map map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One entry per car currently tracked, keyed by driver id; render adds and drops entries and
     * destroy clears them.
     */
    private final LinkedHashMap<String, Car> cars = new LinkedHashMap<>();
    private BitmapDescriptor icon;
    private BitmapDescriptor plainIcon;
    /**
     * Starts true and only hide changes it, to false; new markers take this value, so cars that
     * appear after hide stay hidden.
     */
    private boolean visible = true;
    private boolean destroyed;

    CarSlidingRenderImpl(Map map) {
        this.map = map;
    }

    @Override
    public void initIcon(BitmapDescriptor icon, BitmapDescriptor plainIcon) {
        this.icon = icon;
        this.plainIcon = plainIcon;
    }

    @Override
    public void render(RenderParams params) {
        // With no update or no driver list the removal pass below is skipped too, so cars already
        // shown stay as they are.
        if (destroyed || params == null || params.getDriverCollection() == null) {
            return;
        }
        Set<String> seen = new HashSet<>();
        for (Driver driver : params.getDriverCollection()) {
            VectorCoordinateList list = driver.getVectorCoordinateList();
            // A driver with no id or no positions is never marked seen, so a car already shown
            // under that id is removed below.
            if (driver.getId() == null || list == null || list.isEmpty()) {
                continue;
            }
            // Marked seen before filtering: a car whose new positions are all filtered out keeps
            // its place instead of being removed.
            seen.add(driver.getId());
            Car car = cars.get(driver.getId());
            VectorCoordinateList points = list;
            // Filters run in the order they were added, each on the previous one's output, all
            // judged against the car's last drawn position (null for a new car).
            for (VectorCoordinateFilter filter : params.getVectorCoordinateFilters()) {
                points = filter.filter(car == null ? null : car.current, points);
            }
            if (points.isEmpty()) {
                continue;
            }
            if (car == null) {
                cars.put(driver.getId(), appear(points.get(points.size() - 1), params));
            } else {
                slide(car, points, params);
            }
        }
        // Any tracked car not named in this update is taken off, with a fade when the update asks
        // for one, and its entry dropped.
        for (Iterator<java.util.Map.Entry<String, Car>> it = cars.entrySet().iterator(); it.hasNext(); ) {
            java.util.Map.Entry<String, Car> entry = it.next();
            if (!seen.contains(entry.getKey())) {
                disappear(entry.getValue(), params.isFadeOutEnable());
                it.remove();
            }
        }
    }

    private Car appear(VectorCoordinate at, RenderParams params) {
        Car car = new Car();
        car.current = at;
        // The marker is centred on the point; it is rotated to the heading only when the update is
        // angle sensitive, and starts transparent when fade-in is on.
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(at.getLat(), at.getLng()))
                .icon(params.isAngleSensitive() ? icon : plainIcon)
                .rotation(params.isAngleSensitive() ? at.getAngle() : 0)
                .anchor(0.5f, 0.5f)
                .alpha(params.isFadeInEnable() ? 0f : 1f);
        options.visible(visible);
        car.marker = map.addMarker(TAG, options);
        if (params.isFadeInEnable()) {
            fade(car.marker, 0f, 1f, null);
        }
        return car;
    }

    private void disappear(final Car car, boolean fadeOut) {
        // Stops a running slide so it no longer moves a marker that is being removed.
        if (car.animator != null) {
            car.animator.cancel();
        }
        if (fadeOut) {
            fade(car.marker, 1f, 0f, new Runnable() {
                @Override
                public void run() {
                    map.remove(car.marker);
                }
            });
        } else {
            map.remove(car.marker);
        }
    }

    /** Moves the car through the points at an even speed, reaching the last one after the sliding time. */
    private void slide(final Car car, VectorCoordinateList points, final RenderParams params) {
        // The cancelled slide has already left car.current at its last drawn point, so the new
        // path starts where the marker really is.
        if (car.animator != null) {
            car.animator.cancel();
        }
        final List<VectorCoordinate> path = new ArrayList<>();
        path.add(car.current);
        path.addAll(points);
        // along[i] is the distance in meters along the path up to point i; e.g. points 100 m and
        // then 200 m beyond the shown spot give along = {0, 100, 300}.
        final double[] along = new double[path.size()];
        for (int i = 1; i < path.size(); i++) {
            along[i] = along[i - 1] + DistanceFilter.distance(path.get(i - 1), path.get(i));
        }
        final VectorCoordinate end = path.get(path.size() - 1);
        // With no sliding time, or when every new point is at the shown spot, the car jumps
        // straight to the last point.
        if (params.getSlidingTimeMillis() <= 0 || along[along.length - 1] == 0) {
            moveTo(car, end, end.getAngle(), params.isAngleSensitive());
            return;
        }
        car.animator = new Tween(params.getSlidingTimeMillis()) {
            @Override
            void step(float fraction) {
                // With along = {0, 100, 300} and fraction 0.5, target is 150; the loop stops at i
                // = 2, the segment is 200 m, t = 0.25, so the car is a quarter of the way from
                // point 1 to point 2, giving an even speed by distance.
                double target = along[along.length - 1] * fraction;
                int i = 1;
                // The upper bound keeps i on the last segment even if rounding puts the target
                // past the total.
                while (i < along.length - 1 && along[i] < target) {
                    i++;
                }
                double segment = along[i] - along[i - 1];
                // A zero-length segment (a repeated point) counts as fully covered, which avoids
                // dividing by zero.
                double t = segment == 0 ? 1 : (target - along[i - 1]) / segment;
                VectorCoordinate a = path.get(i - 1);
                VectorCoordinate b = path.get(i);
                VectorCoordinate at = new VectorCoordinate(a.getLat() + (b.getLat() - a.getLat()) * t,
                        a.getLng() + (b.getLng() - a.getLng()) * t, b.getAngle(), b.getTimeStamp());
                moveTo(car, at, b.getAngle(), params.isAngleSensitive());
            }

            @Override
            void end() {
                // At the end current is set to the exact last point rather than the final
                // interpolated copy.
                car.current = end;
                car.animator = null;
            }
        };
        car.animator.start();
    }

    private void moveTo(Car car, VectorCoordinate at, float angle, boolean angleSensitive) {
        // current always follows the drawn spot, so filters and the next slide start from what is
        // on screen.
        car.current = at;
        car.marker.setPosition(new LatLng(at.getLat(), at.getLng()));
        if (angleSensitive) {
            car.marker.setRotation(angle);
        }
    }

    /**
     * Fades are not stored on the car, so disappear cannot cancel them; only destroy's clearing of
     * the handler stops one, and then its end action never runs.
     */
    private void fade(final Marker marker, final float from, final float to, final Runnable end) {
        new Tween(FADE_MILLIS) {
            @Override
            void step(float fraction) {
                marker.setAlpha(from + (to - from) * fraction);
            }

            @Override
            void end() {
                if (end != null) {
                    end.run();
                }
            }
        }.start();
    }

    @Override
    public void hide(boolean animated) {
        // Slides keep running after hide; only visibility changes.
        visible = false;
        for (Car car : cars.values()) {
            if (animated) {
                final Marker marker = car.marker;
                fade(marker, 1f, 0f, new Runnable() {
                    @Override
                    public void run() {
                        marker.setVisible(false);
                    }
                });
            } else {
                car.marker.setVisible(false);
            }
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        // Clearing every handler callback stops the untracked fades as well as the slides.
        handler.removeCallbacksAndMessages(null);
        for (Car car : cars.values()) {
            if (car.animator != null) {
                car.animator.cancel();
            }
        }
        cars.clear();
        map.removeElementGroupByTag(TAG);
    }

    /**
     * The marker, the position it was last drawn at, and the slide in progress (null when idle).
     */
    private static class Car {
        Marker marker;
        VectorCoordinate current;
        Tween animator;
    }

    /** Calls step with the fraction of the duration passed, each frame, then end once. */
    private abstract class Tween implements Runnable {
        private final long duration;
        private long start;
        private boolean cancelled;

        Tween(long duration) {
            this.duration = duration;
        }

        void start() {
            start = SystemClock.uptimeMillis();
            handler.post(this);
        }

        void cancel() {
            cancelled = true;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            // Fraction of the duration elapsed, capped at 1; e.g. 150 ms into a 300 ms fade gives
            // 0.5. The first frame runs right after start, near 0.
            float fraction = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
            step(fraction);
            // Reposts every 16 ms until the fraction reaches 1, then calls end exactly once; a
            // cancelled tween stops stepping and never calls end.
            if (fraction < 1f) {
                handler.postDelayed(this, FRAME_MILLIS);
            } else {
                end();
            }
        }

        abstract void step(float fraction);

        abstract void end();
    }
}
