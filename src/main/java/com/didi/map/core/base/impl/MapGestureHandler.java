/*
 * Turns gesture events from the map view's dispatcher into camera changes on its MapController:
 * scroll, fling, pinch zoom, rotate, skew, double-tap zoom, double-tap drag zoom and
 * two-finger-tap zoom out. Most of these first check the matching flag in the current GestureType,
 * and most tag a statistics event name. The constructor registers the handler with the dispatcher,
 * and setGestureType adds or removes it later. A fling runs as a BaseMapAnimator that shares the
 * isFlinging flag with onUp and onTwoFingerUp, which stop it when fingers lift. A double-tap drag
 * needs onDoubleTapDown to store startScale before onDoubleTapMove scales from it.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;

import com.didi.map.common.StatisticsManager;
import com.didi.map.common.asset.MapStatistics;
import com.didi.map.config.BaseMapAnimator;
import com.didi.map.config.Easing;
import com.didi.map.core.GestureType;
import com.didi.map.core.base.MapView;

public class MapGestureHandler extends GestureAdapter {
    /**
     * Holds the enabled-gesture flags that each gated handler reads on every event; setGestureType
     * replaces it as a whole.
     */
    private GestureType gestureType;
    private MapView mapView;
    private boolean hasFlung = false;
    /**
     * Holds the scale level captured at double-tap down. It keeps that value until the next
     * enabled double-tap down, so every drag move scales from the same base rather than
     * compounding.
     */
    private float startScale;
    /**
     * This flag is true while a fling animator runs and blocks a second fling from starting. The
     * animator clears it when its time runs out or when it is stopped. The finger-up handlers also
     * clear it after calling stopAnimation.
     */
    private boolean isFlinging;

    /**
     * Registers with the view's dispatcher immediately and starts from a new GestureType, so the
     * handler receives events without any setGestureType call.
     */
    public MapGestureHandler(MapView view) {
        mapView = view;
        mapView.getGestureDispatcher().addListener(this);
        gestureType = new GestureType();
    }

    // Maps a 0..10 drag position to a zoom multiplier: 0.2..1 below 5, 1..5 above.
    private static float scaleFactor(float f) {
        // Both branches give exactly 1 at f = 5, so the curve is continuous: f = 2.5 gives 0.6 and
        // f = 7.5 gives 3. Input is not clamped, so f = -5 gives -0.6 and f = 12.5 gives 7.
        final float f2 = 5.0f;
        if (f < f2) {
            return (f * 0.8f / f2) + 0.2f;
        } else {
            return (((f - f2) * 4.0f) / f2) + 1.0f;
        }
    }

    /**
     * Starts a glide animation from the fling velocity unless one is already running, in which
     * case the new fling is dropped.
     */
    private void fling(float x, float y) {
        hasFlung = true;
        if (!isFlinging) {
            // The duration in ms is one eighth of the larger velocity component, with a floor of
            // 512. A fling of (-8000, 3000) gives 8000 >> 3 = 1000 ms, while (2000, 0) gives 250,
            // which is raised to 512.
            final long max = Math.max(512, ((long) Math.max(Math.abs(x), Math.abs(y))) >> 3);
            // The animator's starting values are the velocity divided by 64, so (-8000, 3000)
            // becomes (-125, 46.875).
            final PointF pointF = new PointF(x / 64.0f, y / 64.0f);
            // Only a fling with both components exactly zero creates no animator, and isFlinging
            // then stays false.
            if (pointF.x != 0.0f || pointF.y != 0.0f) {
                final long startTime = System.currentTimeMillis();
                isFlinging = true;
                // The two animator values, x and y, both start at 0 and are rewritten by update on
                // each call.
                BaseMapAnimator baseMapAnimator = new BaseMapAnimator(3, new double[]{0.0d, 0.0d}) {

                    @Override // com.didi.map.config.BaseMapAnimator
                    public boolean update() {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > max) {
                            MapGestureHandler.this.isFlinging = false;
                            return true;
                        }
                        // Easing.ease gets pointF.x as the start and -pointF.x as the change over
                        // max ms. These sum to 0, so the value travels from the scaled velocity
                        // toward zero. An axis with zero velocity stays at its initial 0.
                        if (pointF.x != 0.0f) {
                            this.values[0] = Easing.ease(elapsed, (double) pointF.x, (double) (-pointF.x), max);
                        }
                        if (pointF.y != 0.0f) {
                            this.values[1] = Easing.ease(elapsed, (double) pointF.y, (double) (-pointF.y), max);
                        }
                        return false;
                    }

                    @Override // com.didi.map.config.BaseMapAnimator
                    public void onStop() {
                        MapGestureHandler.this.isFlinging = false;
                    }
                };
                this.mapView.getController().addAnimator(baseMapAnimator);
            }
        }
    }

    /**
     * The tap handler's boolean becomes the result of onSingleTap, which is the only handler here
     * whose result depends on another object.
     */
    private boolean handleTap(float x, float y) {
        return mapView.getTapHandler().handleTap(mapView.getMapContext(), x, y);
    }

    /**
     * With all gestures disabled, the handler is removed from the dispatcher and gets no events at
     * all, including the statistics calls in onDown and onUp. Any other GestureType calls
     * addListener again, even though the constructor already registered once.
     */
    public void setGestureType(GestureType d) {
        this.gestureType = d;
        if (d.isAllGesturesDisabled()) {
            mapView.getGestureDispatcher().removeListener(this);
        } else {
            mapView.getGestureDispatcher().addListener(this);
        }
    }

    @Override // com.didi.map.core.base.impl.GestureAdapter, com.didi.map.core.base.impl.GestureListener
    public boolean onSkew(float distance) {
        // The skew needs both the gesture flag and the controller's skew/rotate switch. The method
        // returns true only when the skew was actually applied.
        if (!gestureType.isSkewEnabled() || !mapView.getController().isSkewRotateEnabled()) {
            return false;
        }
        MapStatistics.setEvent("map_moveskew_two_finger");
        StatisticsManager.setCurTapEvent("map_moveskew_two_finger");
        // Equals distance / 4, so a distance of 40 skews by 10.
        this.mapView.getController().skewBy((distance / 8.0f) * 2.0f);
        return true;
    }

    @Override // com.didi.map.core.base.impl.GestureAdapter, com.didi.map.core.base.impl.GestureListener
    public boolean onPinch(PointF first, PointF second, double previousDistance, double currentDistance) {
        if (!this.gestureType.isPinchZoomEnabled()) {
            return false;
        }
        final MapController controller = this.mapView.getController();
        // The ratio is the finger distance now divided by the distance before, e.g. 150 / 200 =
        // 0.75 is logged as pinch in. A ratio of exactly 1 is logged as pinch out. A
        // previousDistance of 0 yields Infinity, or NaN if both distances are 0, and scaleBy
        // receives that value as is.
        double ratio = currentDistance / previousDistance;
        if (ratio < 1.0d) {
            MapStatistics.setEvent("map_pinchin_twoFinger");
            StatisticsManager.setCurTapEvent("map_pinchin_twoFinger");
        } else {
            MapStatistics.setEvent("map_pinchout_twoFinger");
            StatisticsManager.setCurTapEvent("map_pinchout_twoFinger");
        }
        // As with the tap zooms, completion is reported by a runnable that calls onGestureFinished
        // on the controller.
        controller.scaleBy(ratio, first.x, first.y, second.x, second.y, new Runnable() {

            public void run() {
                controller.onGestureFinished();
            }
        });
        return false;
    }

    @Override // com.didi.map.core.base.impl.GestureAdapter, com.didi.map.core.base.impl.GestureListener
    public boolean onRotate(PointF first, PointF second, float angle) {
        // Rotate is gated the same way as onSkew, but the method returns false whether or not it
        // rotated.
        if (this.gestureType.isRotateEnabled() && this.mapView.getController().isSkewRotateEnabled()) {
            MapStatistics.setEvent("map_fingerrotate_two_finger");
            StatisticsManager.setCurTapEvent("map_fingerrotate_two_finger");
            this.mapView.getController().rotate(angle, first.x, first.y, second.x, second.y);
        }
        return false;
    }

    @Override // com.didi.map.core.base.impl.GestureAdapter, com.didi.map.core.base.impl.GestureListener
    public boolean onTwoFingerUp() {
        // Clears the current event names without calling finishEvent, which only onUp does. It
        // then cancels a running fling.
        MapStatistics.setEvent(null);
        StatisticsManager.setCurTapEvent(null);
        if (this.isFlinging) {
            this.mapView.getController().stopAnimation();
            this.isFlinging = false;
        }
        return false;
    }

    @Override // com.didi.map.core.base.impl.GestureAdapter, com.didi.map.core.base.impl.GestureListener
    public boolean onSingleTap(float x, float y) {
        if (!this.gestureType.isTapEnabled()) {
            return false;
        }
        MapStatistics.setEvent("didimap_ck");
        StatisticsManager.setCurTapEvent("didimap_ck");
        // The tap is logged before handleTap runs, so it is recorded even when nothing handles it.
        StatisticsManager.addMapTapEvent(this.mapView.getMapInfo().getTapEventInfo());
        return handleTap(x, y);
    }

    @Override // com.didi.map.core.base.impl.GestureAdapter, com.didi.map.core.base.impl.GestureListener
    public boolean onFling(float x, float y) {
        if (!this.gestureType.isScrollEnabled()) {
            return false;
        }
        MapStatistics.setEvent("map_fling");
        // A fling is gated by the scroll flag, so disabling scroll also disables flinging. Unlike
        // onScroll, it records the event at once and adds tap info.
        MapStatistics.recordEvent();
        StatisticsManager.setCurTapEvent("map_fling");
        StatisticsManager.addMapTapEvent(this.mapView.getMapInfo().getTapEventInfo());
        fling(x, y);
        return false;
    }

    @Override // com.didi.map.core.base.impl.GestureAdapter, com.didi.map.core.base.impl.GestureListener
    public boolean onScroll(float x, float y) {
        if (!this.gestureType.isScrollEnabled()) {
            return false;
        }
        MapStatistics.setEvent("map_scroll");
        StatisticsManager.setCurTapEvent("map_scroll");
        this.mapView.getController().scrollBy(x, y);
        return false;
    }

    @Override // com.didi.map.core.base.impl.GestureAdapter, com.didi.map.core.base.impl.GestureListener
    public boolean onDoubleTapDown(float x, float y) {
        if (!this.gestureType.isDoubleTapZoomEnabled()) {
            return false;
        }
        // If double-tap zoom is disabled, startScale keeps the value from an earlier double tap.
        this.startScale = this.mapView.getController().getScaleLevel();
        return false;
    }

    @Override // com.didi.map.core.base.impl.GestureAdapter, com.didi.map.core.base.impl.GestureListener
    public boolean onDoubleTapMove(float x, float y) {
        if (!this.gestureType.isDoubleTapZoomEnabled()) {
            return true;
        }
        // The finger's y becomes a 0..10 position with 10 at the top of the screen. On a 1000 px
        // tall screen, y = 250 gives 7.5, factor 3, so the scale becomes 3 × startScale. y = 500
        // gives factor 1, and y = 750 gives 2.5, factor 0.6. The move is reported as handled
        // whether or not the zoom is enabled.
        this.mapView.getController().setScaleLevel(scaleFactor((1.0f - (y / this.mapView.getScreenRect().height())) * 10.0f) * this.startScale);
        return true;
    }

    @Override // com.didi.map.core.base.impl.GestureAdapter, com.didi.map.core.base.impl.GestureListener
    public boolean onDown(float x, float y) {
        // Runs on every touch-down with no GestureType check, as long as the handler is
        // registered.
        MapStatistics.recordEvent();
        StatisticsManager.addMapTapEvent(this.mapView.getMapInfo().getTapEventInfo());
        return false;
    }

    @Override // com.didi.map.core.base.impl.GestureAdapter, com.didi.map.core.base.impl.GestureListener
    public boolean onTwoFingerTap(float x, float y) {
        if (!this.gestureType.isTwoFingerTapEnabled()) {
            return false;
        }
        // Only the tap-event name is set here, and MapStatistics is left untouched, unlike the
        // double-tap zoom. The zoom out is centred on the tap point.
        StatisticsManager.setCurTapEvent("map_pinchin_twoFinger_ck");
        final MapController controller = this.mapView.getController();
        controller.zoomOutAt(x, y, new Runnable() {

            public void run() {
                controller.onGestureFinished();
            }
        });
        return false;
    }

    @Override // com.didi.map.core.base.impl.GestureAdapter, com.didi.map.core.base.impl.GestureListener
    public boolean onUp(float x, float y) {
        // Finishes the statistics event, then stops any running fling. It clears isFlinging itself
        // instead of relying on the stop hook.
        MapStatistics.finishEvent();
        StatisticsManager.setCurTapEvent(null);
        if (this.isFlinging) {
            this.mapView.getController().stopAnimation();
            this.isFlinging = false;
        }
        return false;
    }

    @Override // com.didi.map.core.base.impl.GestureAdapter, com.didi.map.core.base.impl.GestureListener
    public boolean onDoubleTapUp(float x, float y) {
        // Double-tap up is logged the same way as onDown.
        MapStatistics.recordEvent();
        StatisticsManager.addMapTapEvent(this.mapView.getMapInfo().getTapEventInfo());
        return false;
    }

    @Override // com.didi.map.core.base.impl.GestureAdapter, com.didi.map.core.base.impl.GestureListener
    public boolean onDoubleTap(float x, float y) {
        // If double-tap zoom is disabled, nothing is logged or zoomed, and the method still
        // returns false.
        if (this.gestureType.isDoubleTapZoomEnabled()) {
            final MapController controller = this.mapView.getController();
            Runnable onFinished = new Runnable() {

                public void run() {
                    controller.onGestureFinished();
                }
            };
            MapStatistics.setEvent("map_pinchout_oneFinger_dbl_ck");
            StatisticsManager.setCurTapEvent("map_pinchout_oneFinger_dbl_ck");
            controller.zoomInAt(x, y, onFinished);
        }
        return false;
    }
}
