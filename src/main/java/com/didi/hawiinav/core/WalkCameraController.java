/*
 * Moves the map camera along a walking route. Each walkedOnRoute call turns progress from the last
 * shape index and center to a new index and position into either CameraAnimator steps or a direct
 * jump. The first call after setRoute, an immediate call, or an accumulated path longer than speed
 * * 200 jumps; otherwise the camera animates through every shape point passed. preIndex and
 * preCenter hold the last camera target and are updated on both paths. Each started or finished
 * step reports its index and center to the CameraIndexListener.
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.route.model.Route;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.map.MapHandle;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.state.NaviHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行相机控制器
 *
 * 管理步行导航中的地图相机移动，配合 CameraAnimator 实现平滑跟随
 */
public class WalkCameraController {
    /**
     * False after setRoute until the first accepted walkedOnRoute call, which jumps rather than
     * animates.
     */
    private boolean started = false;

    private int preIndex = -1;

    private LatLng preCenter = null;

    private Route route;

    private CameraAnimator animator;

    /**
     * Scales both the jump threshold (speed * 200) and the value passed to animate (speed * 1000);
     * the default of 10 gives 2000 and 10000.
     */
    private int speed = 10;

    public WalkCameraController(final MapHandle map, final CameraIndexListener listener) {
        animator = new CameraAnimator(new CameraMapAdapter(map), new CameraAnimationListener() {
            @Override
            public void onStepStarted(MapAutoCameraDescriptor param) {
                if (listener != null) {
                    listener.onCameraMove(param.index, param.center);
                }
            }

            @Override
            public void onStepFinished(MapAutoCameraDescriptor param) {
                if (listener != null) {
                    listener.onCameraMove(param.index, param.center);
                }
            }
        });
    }

    public synchronized void start() {
        animator.reset();
        animator.start();
    }

    public synchronized void setSpeed(int s) {
        this.speed = s;
    }

    /**
     * Unsynchronized jump: records the index and center as progress, then hands the animator a
     * single step stamped with the current time.
     */
    public void applyCamera(int preIndex, LatLng center, float angle) {
        this.preIndex = preIndex;
        this.preCenter = center;

        MapAutoCameraDescriptor param = new MapAutoCameraDescriptor();
        param.center = preCenter;
        param.index = preIndex;
        param.rotateAngle = angle;
        param.endTime = System.currentTimeMillis();
        this.animator.jumpTo(param);
    }

    public synchronized void walkedOnRoute(final int preIndex, final LatLng targetPos, final float angle, boolean immediately) {
        HawiiLog.logWarn(
                "animation walkedOnRoute preIndex:" + preIndex + " targetPos:" + targetPos
                        + " mPreIndex:" + this.preIndex);

        if (preIndex < 0 || targetPos == null) {
            return;
        }

        // Moving backward along the shape, or having no route, leaves the camera where it is.
        if (this.preIndex > preIndex || (route == null)) {
            return;
        }

        List<GeoPoint> points = route.shape;
        if (points == null || points.size() == 0 || preIndex > points.size() - 1) {
            return;
        }

        // The immediate flag jumps without the same-segment or distance checks below.
        if (immediately) {
            this.applyCamera(preIndex, targetPos, angle);
            return;
        }

        if (!this.started) {
            this.applyCamera(preIndex, targetPos, angle);
            this.started = true;
            return;
        }

        if (this.preIndex < 0) {
            this.preIndex = 0;
            this.preCenter = NaviHelper.toLatLng(points.get(this.preIndex));
        }

        if (this.preCenter == null) {
            this.preCenter = NaviHelper.toLatLng(points.get(this.preIndex));

            if (this.preCenter == null) {
                return;
            }
        }

        // 同一段落内且未向前移动时，不移动相机
        if (preCenter != null && this.preIndex == preIndex && preIndex <= points.size() - 1) {
            // Example: if the previous center was 4.0 from shape point preIndex and the new
            // position is 4.05, then 4.1 > 4.05 and nothing moves. A new position 4.2 away goes on
            // to animate.
            LatLng targetPoint = NaviHelper.toLatLng(points.get(preIndex));
            float walkedDis = (float) GeoConverter.haversineDistance(targetPos.latitude,
                    targetPos.longitude, targetPoint.latitude, targetPoint.longitude);
            float lastDistance = (float) GeoConverter.haversineDistance(preCenter.latitude,
                    preCenter.longitude, targetPoint.latitude, targetPoint.longitude);
            if (lastDistance + 0.1 > walkedDis) { // 未过当前点
                return;
            }
        }

        // Example: with old index 2 and new index 4, step 3 sits at shape point 3 facing point 4,
        // and step 4 sits at point 4 facing point 5. A final step at targetPos uses the given
        // angle. totalDistance sums preCenter to 3, 3 to 4, 4 to 5, and 5 to targetPos.
        List<MapAutoCameraDescriptor> params = new ArrayList<>();
        float totalDistance = 0;

        LatLng tmpCenter = preCenter;
        if (this.preIndex + 1 <= preIndex) {
            LatLng center = NaviHelper.toLatLng(points.get(this.preIndex + 1));
            totalDistance += (float) GeoConverter.haversineDistance(tmpCenter.latitude, tmpCenter.longitude,
                    center.latitude, center.longitude);
            tmpCenter = center;

            for (int i = this.preIndex + 1; i <= preIndex; i++) {
                // Past the last shape point, the step faces targetPos instead.
                LatLng center2 = i + 1 < points.size() ? NaviHelper.toLatLng(points.get(i + 1)) : targetPos;
                MapAutoCameraDescriptor param = new MapAutoCameraDescriptor();
                param.index = i;
                param.center = tmpCenter;
                param.rotateAngle = RotateAngleHelper.getRotateAngle(tmpCenter, center2);
                HawiiLog.logWarn("animation update params.add i:" + i);
                params.add(param);

                totalDistance += (float) GeoConverter.haversineDistance(tmpCenter.latitude, tmpCenter.longitude,
                        center2.latitude, center2.longitude);
                tmpCenter = center2;
            }
        }

        if (tmpCenter != null && targetPos != null) {
            float distance = (float) GeoConverter.haversineDistance(tmpCenter.latitude, tmpCenter.longitude,
                    targetPos.latitude, targetPos.longitude);

            totalDistance += distance;
            // At the default speed of 10, a path of 2100 exceeds the 2000 limit.
            if (totalDistance > speed * 200) { // 积累的移动距离太长，直接移动
                params.clear();
                this.applyCamera(preIndex, targetPos, angle);

                return;
            }

            MapAutoCameraDescriptor param = new MapAutoCameraDescriptor();
            param.index = preIndex;
            param.center = targetPos;
            param.rotateAngle = angle;
            params.add(param);
        }

        // Progress is stored after the steps are handed over, so the next call measures from this
        // target.
        this.animator.animate(params, speed * 1000L);
        this.preIndex = preIndex;
        this.preCenter = targetPos;
    }

    /**
     * A null or empty route is ignored and the old one kept; otherwise progress clears so the next
     * walkedOnRoute jumps.
     */
    public synchronized void setRoute(Route route) {
        if (route == null || route.shape == null || route.shape.size() == 0) {
            return;
        }

        this.route = route;
        this.preIndex = -1;
        this.preCenter = null;
        this.started = false;
    }
}
