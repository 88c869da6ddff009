/*
 * Tracks a distance budget along a route and spends it as attach results move forward along the
 * route shape. It also runs an InertialThread that keeps producing positions from the shape.
 * updateAttach is the live entry point: a camera info of type 7 arms the budget, and later results
 * consume it. startInertial feeds the thread from shape points and passes each produced MapState
 * through the converter into the same consumption step. When the budget reaches zero or below,
 * state resets and stop ends the thread and drops the route, so setRoute is needed again before
 * tracking resumes.
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.route.model.Route;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.model.MapState;

import java.util.ArrayList;

/**
 * GPS 贴附管理器
 *
 * 跟踪贴路结果沿路线的剩余距离，并管理惯性推算
 */
public class AttachManager {
    private boolean active;

    /**
     * Set to camera distance plus length, and reduced by each hop along the shape.
     */
    private float remainingDistance;
    /**
     * Smoothed from lastSpeed and used to pick the inertial point spacing; lastRatio keeps the
     * value from before the latest update.
     */
    private float ratio;
    private float lastRatio;
    private boolean pending;

    private int preIndex;
    private GeoPoint prePoint;
    private Route route;

    private InertialThread inertialThread;

    public interface AttachConverter {
        AttachResult convert(MapState mapState);
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isPending() {
        return this.pending;
    }

    /**
     * Walks preIndex forward to the result's prePointIndex, subtracting each hop between shape
     * points and then the hop to the attached point. Example: with a budget of 100, a hop of 60 to
     * the next shape point leaves 40, and a hop of 30 to the attached point leaves 10, which makes
     * the attached point the new prePoint. A second hop of 50 instead would give -10, followed by
     * reset and stop.
     */
    private void advanceAlongRoute(AttachResult attachResult) {
        if (attachResult == null) {
            return;
        }

        // Results behind the last consumed shape point are ignored, so the budget only shrinks
        // while moving forward.
        if (attachResult.prePointIndex < preIndex) {
            return;
        }

        if (route == null) {
            return;
        }

        ArrayList<GeoPoint> shapePoints = route.shape;

        GeoPoint startPoint;
        for (; preIndex < attachResult.prePointIndex;) {
            preIndex++;
            if (shapePoints == null || preIndex < 0 || preIndex >= shapePoints.size()) {
                break;
            }

            startPoint = shapePoints.get(preIndex);
            if (prePoint != null) {
                remainingDistance -= GeoConverter.distance(prePoint, startPoint);
            }

            if (remainingDistance > 0) {
                prePoint = startPoint;
            } else {
                resetState();
                stop();
                return;
            }
        }

        if (prePoint != null) {
            remainingDistance -= GeoConverter.distance(prePoint, attachResult.attached);
        }

        if (remainingDistance > 0) {
            prePoint = attachResult.attached;
        } else {
            resetState();
            stop();
        }
    }

    private void resetState() {
        this.remainingDistance = 0;
        this.ratio = 0;
        this.active = false;
    }

    public void updateAttach(AttachResult attachResult, CameraInfo cameraInfo) {
        // A live update while inertia is pending ends it through stop, which also clears the
        // route.
        if (isPending()) {
            stop();
        }

        if (active) {
            lastRatio = ratio;

            // Example: ratio 4 and lastSpeed 6 average to 5. A ratio under 0.5 is replaced
            // outright by lastSpeed, and a lastSpeed of 0.5 or less leaves the ratio unchanged.
            if (ratio < 0.5f) {
                ratio = attachResult.lastSpeed;
            } else if (attachResult.lastSpeed > 0.5f && !pending) {
                ratio = (ratio + attachResult.lastSpeed) / 2;
            }
        }

        // 类型为 7 时以相机信息重置剩余距离
        if (cameraInfo != null && cameraInfo.type == 7) {
            if (attachResult != null && attachResult.isValidAttach) {
                // Example: distance 300 and length 50 give a budget of 350, anchored at the
                // result's attached point; nothing is consumed on this call.
                remainingDistance = cameraInfo.distance + cameraInfo.length;
                preIndex = attachResult.prePointIndex;
                prePoint = attachResult.attached;
                active = true;
            }

            return;
        }

        if (active == false) {
            return;
        }

        advanceAlongRoute(attachResult);
    }

    /**
     * The anonymous source and consumer read this manager's fields live, so later changes to
     * ratio, budget, active or route affect points not yet produced.
     */
    public void startInertial(final AttachResult attachResult, final AttachConverter converter) {
        if (attachResult == null) {
            return;
        }

        pending = true;

        inertialThread = new InertialThread(new InertialThread.PointSource() {
            @Override
            public int getInterval() {
                // Read once when the thread starts. If lastRatio is at most 5, the spacing is
                // ratio truncated but at least 5 (8.7 gives 8, 2 gives 5); otherwise it is
                // lastRatio truncated (12.4 gives 12).
                if (lastRatio <= 5) {
                    return Math.max(5, (int) ratio);
                }

                return (int) lastRatio;
            }

            @Override
            public GeoPoint getPointAt(int index) {
                GeoPoint startPoint = null;

                // A null return ends the thread, so inactivity, a spent budget or a missing route
                // stops inertia.
                if (active == false) {
                    return startPoint;
                }

                if (!(remainingDistance > 0)) {
                    return startPoint;
                }

                if (route == null) {
                    return startPoint;
                }

                ArrayList<GeoPoint> shapePoints = route.shape;

                // index is a local copy; the loop skips null shape entries and gives up at the end
                // of the shape.
                for (; startPoint == null;) {
                    if (shapePoints == null || shapePoints.size() <= 0 || index < 0 || index >= shapePoints.size()) {
                        break;
                    }

                    startPoint = shapePoints.get(index);
                    index++;
                }

                return startPoint;
            }

            @Override
            public GeoPoint getLastPoint() {
                return attachResult.attached;
            }

            @Override
            public long getTimestamp() {
                return attachResult.timestamp;
            }

            @Override
            public int getStartIndex() {
                int index = attachResult.prePointIndex;
                if (index < 0) {
                    index = 0;
                }

                return index;
            }
        }, new InertialThread.PointConsumer() {
            @Override
            public void onPointReady(MapState state) {
                if (converter == null) {
                    return;
                }

                // The state is stamped with the current time before conversion, and the result is
                // ignored once the manager is inactive.
                state.timestamp = System.currentTimeMillis();
                AttachResult result = converter.convert(state);
                if (active == false) {
                    return;
                }

                advanceAlongRoute(result);
            }
        });
    }

    public void setRoute(Route route) {
        resetState();

        this.route = route;
    }

    /**
     * Also reached when the budget runs out. destroy only clears the thread's running flag, which
     * the thread checks once per one-second cycle.
     */
    public void stop() {
        this.route = null;
        this.pending = false;

        if (inertialThread != null) {
            inertialThread.destroy();
            inertialThread = null;
        }
    }
}
