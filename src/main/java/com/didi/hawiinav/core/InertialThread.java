/*
 * A background thread, started by its own constructor, that keeps at least five interpolated
 * MapStates buffered by pulling route points from a PointSource. After each one-second sleep it
 * hands one state to a PointConsumer. Points are spaced about one source interval apart, so the
 * delivered position advances about one interval per second. It runs until destroy clears its flag
 * or the source returns null for the next index.
 */
package com.didi.hawiinav.core;

import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.model.MapState;

import java.util.ArrayList;

/**
 * 惯性推算线程
 *
 * 沿路线点按固定间隔推算位置点，实现惯性导航跟随
 */
public class InertialThread extends Thread {
    private PointSource source;
    private PointConsumer consumer;
    private boolean running;
    private ArrayList<MapState> points = new ArrayList<>();

    public InertialThread(PointSource source, PointConsumer consumer) {
        super("inertial");

        this.source = source;
        this.consumer = consumer;
        this.running = true;

        start();
    }

    /**
     * num is distance divided by interval, truncated. The method adds num - 1 points evenly spaced
     * in E6 degrees, then the end point. Example: 23 units at interval 5 give num 4, so points
     * fall at 1/4, 2/4 and 3/4, followed by the end. A segment shorter than one interval yields
     * only the end point. Each state has status 2, accuracy equal to the interval, and the
     * bearing, normalized to 0-360, in its speed field.
     */
    private void interpolatePoints(GeoPoint from, GeoPoint to, int interval) {
        if (from == null || to == null || from.equals(to)) {
            return;
        }

        float[] results = new float[10];
        GeoConverter.computeDistanceAndBearing(from.getLatitudeE6() / 1000000.0,
                from.getLongitudeE6() / 1000000.0, to.getLatitudeE6() / 1000000.0, to.getLongitudeE6() / 1000000.0,
                results);
        float distance = results[0];
        float bearing = results[1];
        while (bearing < 0) {
            bearing += 360;
        }

        int num = (int) (distance / ((float) interval));
        if (num > 0) {
            double lat_step = to.getLatitudeE6() - from.getLatitudeE6();
            double lng_step = to.getLongitudeE6() - from.getLongitudeE6();
            lat_step /= num;
            lng_step /= num;
            for (int i = 0; i < num - 1; i++) {
                double lat = from.getLatitudeE6() + (i + 1) * lat_step;
                double lng = from.getLongitudeE6() + (i + 1) * lng_step;
                MapState mapState = new MapState();
                mapState.status = 2;
                mapState.accuracy = interval;
                mapState.speed = bearing;
                mapState.latitude = lat / 1000000.0;
                mapState.longitude = lng / 1000000.0;
                points.add(mapState);
            }
        }

        MapState mapState = new MapState();
        mapState.status = 2;
        mapState.accuracy = interval;
        mapState.speed = bearing;
        mapState.latitude = to.getLatitudeE6() / 1000000.0;
        mapState.longitude = to.getLongitudeE6() / 1000000.0;
        points.add(mapState);
    }

    public void destroy() {
        running = false;
    }

    @Override
    public void run() {
        int index = source.getStartIndex();
        GeoPoint from = source.getPointAt(index);
        if (from == null) {
            return;
        }

        // The start-index point only has to exist; interpolation begins at the source's last point
        // whenever one is given.
        GeoPoint to = source.getLastPoint();
        if (to != null) {
            from = to;
        }

        int interval = source.getInterval();
        if (interval <= 0) {
            return;
        }

        // Seconds since the source's timestamp, capped at 5, decide how many stale points the
        // first delivery skips.
        long timespan = System.currentTimeMillis() - source.getTimestamp();
        int sec = (int) (timespan / 1000);
        sec = Math.min(sec, 5);

        while (running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }

            // Refills the buffer to five points. A null point ends the run, and the points still
            // buffered are not delivered.
            while (points.size() < 5) {
                index++;

                to = source.getPointAt(index);
                if (to != null) {
                    interpolatePoints(from, to, interval);

                    from = to;
                } else {
                    running = false;
                    break;
                }
            }

            if (running) {
                // Skipping happens only on the first delivery: sec = 5 drops four points and
                // delivers the fifth, after which sec stays at 1. The buffer holds at least five
                // points here, so it never empties.
                if (consumer != null) {
                    // 跳过已经过去的秒数对应的点
                    while (sec > 1) {
                        points.remove(0);

                        sec--;
                    }

                    consumer.onPointReady(points.remove(0));
                }
            }

        }
    }

    public interface PointSource {
        public int getInterval();

        public GeoPoint getPointAt(int index);

        public GeoPoint getLastPoint();

        public long getTimestamp();

        public int getStartIndex();
    }

    public interface PointConsumer {
        public void onPointReady(MapState mapState);
    }
}
