/*
 * Time-based camera animation with several independent channels: pixel scroll, scale (from an
 * absolute zoom or a signed relative step), target position, rotation and bearing. Callers set the
 * channels, duration, host and listener, then call advance() repeatedly. The first advance()
 * captures start values from the AnimationHost and starts the clock. Each call maps elapsed time
 * through a linear interpolator into per-channel outputs read through the getters: scroll deltas
 * and scale factor are per-tick increments, while position, rotation and bearing are absolute
 * values. advance() returns true once elapsed time reaches the duration and posts finishTask
 * through the host; stop() posts cancelTask instead.
 */
package com.didi.map.config;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.hotpatch.Hack;
import com.didi.map.constant.MapConstants;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.MapCallbacks;

public class MapAnimator extends BaseMapAnimator {
    /**
     * Posted by advance() when t reaches 1. It reads listener when it runs, not when it is posted,
     * and it runs wherever host.postTask schedules it.
     */
    private final Runnable finishTask = new Runnable() {
        {
            // hotpatch hook, never runs
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {
                }
            }
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onFinish();
            }
        }
    };
    /**
     * Posted by stop(); like finishTask, it reads listener at run time.
     */
    private final Runnable cancelTask = new Runnable() {
        {
            // hotpatch hook, never runs
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {
                }
            }
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    };
    /**
     * With a null host, position and bearing capture are skipped, max zoom defaults to 19, the
     * start scale is 1, rotation animates from 0 and no listener callback is posted.
     */
    private AnimationHost host = null;
    /**
     * Milliseconds from the first advance() to completion; with a zero duration, any positive
     * elapsed time becomes infinite and clamps straight to t = 1.
     */
    protected long duration = 500L;
    private boolean started = false;
    protected long startTime = 0L;
    private Interpolator interpolator = new LinearInterpolator();
    private MapCallbacks.AnimationCallback listener = null;
    /**
     * When true, the position channel starts from host.getTarget() rather than host.getCenter().
     */
    private boolean following = false;
    /**
     * Set at the start of each tick's channel pass and cleared only by channels still moving; once
     * it stays true, the next advance() uses t = 1, so an animator with no active channel
     * completes on its second call.
     */
    private boolean finished = false;
    private boolean scrolling = false;
    /**
     * Total pixel offsets to cover over the whole animation.
     */
    private int scrollX = 0;
    private int scrollY = 0;
    /**
     * Per-tick pixel steps handed to callers, not running totals.
     */
    private int deltaX = 0;
    /**
     * Cumulative pixel offset already handed out, used to turn the interpolated total into a step.
     */
    private int prevX = 0;
    private int deltaY = 0;
    private int prevY = 0;
    private boolean zoomChanged = false;
    private boolean rotationChanged = false;
    private boolean zoomPending = false;
    /**
     * Set when the scale target already matches the host, so the scale channel no longer keeps the
     * animation open.
     */
    private boolean zoomReached = false;
    private float zoom = 0.0F;
    /**
     * Signed exponent for a relative scale step; advance() uses it only as a power of two.
     */
    private float rotation = 0.0F;
    /**
     * Scale implied by the target zoom relative to max zoom: 1 / 2^(maxZoom - zoom).
     */
    private double zoomBase = 0.0D;
    private double scaleFactor = 0.0D;
    /**
     * Overall scale multiplier reached at the end of the animation, relative to the scale at the
     * start.
     */
    private double scaleStart = 0.0D;
    /**
     * Cumulative scale reached at the previous tick, starting at 1, so each tick can report just
     * its own ratio.
     */
    private double lastScale = 1.0D;
    /**
     * Viewport values are only stored and returned; advance() never reads them.
     */
    private boolean viewportSet = false;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private boolean positionSet = false;
    /**
     * Target latitude and longitude in E6 integer units.
     */
    int targetLat = 0;
    int targetLng = 0;
    int startLat = 0;
    int startLng = 0;
    int deltaLat = 0;
    int deltaLng = 0;
    /**
     * Interpolated output; currentX holds latitude and currentY longitude, both E6.
     */
    int currentX = 0;
    int currentY = 0;
    private boolean rotationSet = false;
    /**
     * Target rotation, already wrapped into [0, 360) by setTargetRotation.
     */
    float targetRotation = 0.0F;
    float startRotation = 0.0F;
    /**
     * Rotation change, wrapped into [-180, 180] so the shorter way round is taken.
     */
    float deltaRotation = 0.0F;
    float currentRotation = 0.0F;
    private boolean bearingSet = false;
    /**
     * Target bearing after clampAngle.
     */
    float targetBearing = 0.0F;
    float startBearing = 0.0F;
    /**
     * Bearing change, taken as a plain difference with no wrap.
     */
    float deltaBearing = 0.0F;
    float currentBearing = 0.0F;

    /**
     * Passes delay and a null second argument to BaseMapAnimator; every channel starts inactive.
     */
    public MapAnimator(int delay) {
        super(delay, null);
        // hotpatch hook, never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Wraps any angle into [0, 360): -30 gives -30 % 360 = -30, then 330 % 360 = 330; 725 gives 5.
     */
    private float normalizeAngle(float angle) {
        float result = angle % 360.0F;
        result = (result + 360.0F) % 360.0F;
        return result;
    }

    /**
     * Same wrap as normalizeAngle, then values above MapConstants.MAX_ANGLE are pinned to it
     * instead of wrapping further.
     */
    private float clampAngle(float angle) {
        float result = angle % 360.0F;
        result = (result + 360.0F) % 360.0F;
        if (result > MapConstants.MAX_ANGLE) {
            result = MapConstants.MAX_ANGLE;
        }

        return result;
    }

    /**
     * Ignores zero, negative and unchanged values; only a real change arms the zoom channel.
     */
    public void setZoom(float zoom) {
        if (!(zoom <= 0.0F) && this.zoom != zoom) {
            this.zoom = zoom;
            this.zoomChanged = true;
        }

    }

    /**
     * Stores the total offset; advance() hands it out in per-tick steps through getDeltaX and
     * getDeltaY.
     */
    public void setScroll(int xPixels, int yPixels) {
        if (xPixels == 0 && yPixels == 0) {
            this.scrolling = false;
        }

        this.scrollX = xPixels;
        this.scrollY = yPixels;
        this.scrolling = true;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHost(AnimationHost host) {
        this.host = host;
    }

    public void setListener(MapCallbacks.AnimationCallback listener) {
        this.listener = listener;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    /**
     * Computes one step. The return value depends only on elapsed time, not on whether channels
     * still move.
     */
    @Override
    protected boolean advance() {
        // Runs only on the first call, so setters used after this point have no start values
        // captured.
        if (!this.started) {
            this.started = true;
            if (this.scrolling) {
                this.prevX = 0;
                this.prevY = 0;
            }

            // Divides the stored zoomBase by the host's current scale to get the overall
            // multiplier.
            if (this.zoomPending) {
                this.scaleStart = this.zoomBase / (double) this.host.getScale();
                this.lastScale = 1.0D;
            } else if (this.zoomChanged) {
                // Default cap when there is no host to ask.
                int maxZoom = 19;
                if (this.host != null) {
                    maxZoom = this.host.getMaxZoom();
                }

                if (this.zoom >= (float) maxZoom) {
                    this.zoom = (float) maxZoom;
                }

                if (this.host != null) {
                    float host_zoom = this.host.getZoom();
                    // A target within 0.001 of the host's zoom counts as already reached.
                    if (Math.abs(this.zoom - host_zoom) < 0.001D) {
                        this.zoomReached = true;
                    }
                }

                // For example, maxZoom 19 and zoom 17 give 1/2^2 = 0.25; with a host scale of 0.5,
                // scaleStart is 0.25 / 0.5 = 0.5.
                this.zoomBase = 1.0D / Math.pow(2.0D, (double) ((float) maxZoom - this.zoom));
                this.scaleStart = this.host != null ? this.zoomBase / (double) this.host.getScale() : 1.0D;
                this.lastScale = 1.0D;
            } else if (this.rotationChanged) {
                float scaleTarget;
                // setRotation rejects only exact zero, so a tiny step still counts as reached
                // here.
                if (Math.abs(this.rotation) < 0.001D) {
                    this.zoomReached = true;
                }

                // The sign picks the formula: -1 gives 1/2^1 = 0.5, +1 gives 1/0.5^1 = 2, and +2
                // gives 4. rotation keeps the absolute value afterwards.
                if (this.rotation < 0.0F) {
                    this.rotation = Math.abs(this.rotation);
                    scaleTarget = (float) (1.0D / Math.pow(2.0D, (double) this.rotation));
                } else {
                    scaleTarget = (float) (1.0D / Math.pow(0.5D, (double) this.rotation));
                }

                this.scaleStart = (double) scaleTarget;
                this.lastScale = 1.0D;
            }

            GeoPoint prev;
            // If there is no host or the host returns a null point, start and delta stay at zero,
            // so the position output stays at 0,0.
            if (this.positionSet && this.host != null) {
                if (this.following) {
                    prev = this.host.getTarget();
                } else {
                    prev = this.host.getCenter();
                }

                if (prev != null) {
                    this.startLat = prev.getLatitudeE6();
                    this.startLng = prev.getLongitudeE6();
                    this.deltaLat = this.targetLat - this.startLat;
                    this.deltaLng = this.targetLng - this.startLng;
                }
            }

            if (this.rotationSet) {
                if (this.host != null) {
                    // Without a host, startRotation stays 0 and the rotation animates from there.
                    this.startRotation = this.host.getRotation();
                }

                // Shortest way: start 350 and target 10 give -340, which is corrected to +20.
                this.deltaRotation = this.targetRotation - this.startRotation;
                if (this.deltaRotation > 180.0F) {
                    this.deltaRotation -= 360.0F;
                } else if (this.deltaRotation < -180.0F) {
                    this.deltaRotation += 360.0F;
                }
            }

            if (this.bearingSet && this.host != null) {
                // No wrap here: start 350 and target 10 sweep -340 degrees.
                this.startBearing = this.host.getBearing();
                this.deltaBearing = this.targetBearing - this.startBearing;
            }

            // The clock starts only after all snapshots, so their cost is not counted as elapsed
            // time.
            this.startTime = this.now();
        }

        float t;
        // For example, 250 ms into a 500 ms run gives t = 0.5. Values past 1 are capped at 1, and
        // a finished animation is forced to 1.
        if (!this.finished) {
            t = (float) (this.now() - this.startTime) / (float) this.duration;
            if (t > 1.0F) {
                t = 1.0F;
            }
        } else {
            t = 1.0F;
        }

        // With the linear interpolator, delta equals t.
        float delta = this.interpolator.getInterpolation(t);
        // Assume done; each channel that still has motion clears the flag below.
        this.finished = true;
        if (this.scrolling) {
            // Step = cumulative offset now minus the offset already given. For scrollX 100, prevX
            // 20 and delta 0.5: 50 - 20 = 30, and prevX becomes 50. The steps always add up to the
            // final cast of the total.
            this.deltaX = (int) ((float) this.scrollX * delta);
            this.deltaY = (int) ((float) this.scrollY * delta);
            int stepX = this.deltaX - this.prevX;
            int stepY = this.deltaY - this.prevY;
            this.prevX = this.deltaX;
            this.prevY = this.deltaY;
            this.deltaX = stepX;
            this.deltaY = stepY;
            // Any non-zero scroll keeps the animation unfinished.
            if (Math.abs(this.scrollX) > 0 || Math.abs(this.scrollY) > 0) {
                this.finished = false;
            }
        }

        if (this.zoomChanged || this.rotationChanged || this.zoomPending) {
            // The cumulative scale runs linearly from 1 to scaleStart, and the factor is its ratio
            // to the previous tick. For scaleStart 0.5: at delta 0.5 the scale is 0.75 and the
            // factor 0.75; at delta 1 the factor is 0.5 / 0.75 ≈ 0.667. The two factors multiply
            // to 0.5.
            double zoomU = (this.scaleStart - 1.0D) * (double) delta + 1.0D;
            double ratio = zoomU / this.lastScale;
            this.lastScale = zoomU;
            this.scaleFactor = ratio;
            if (!this.zoomReached) {
                this.finished = false;
            }
        }

        if (this.positionSet) {
            // Absolute interpolation: start 39000000, delta 1000 and delta 0.25 give 39000250. A
            // change of one unit or less does not keep the animation open.
            this.currentX = this.startLat + (int) ((float) this.deltaLat * delta);
            this.currentY = this.startLng + (int) ((float) this.deltaLng * delta);
            if (Math.abs(this.deltaLat) > 1 || Math.abs(this.deltaLng) > 1) {
                this.finished = false;
            }
        }

        if (this.rotationSet) {
            // Not re-normalized, so 350 + 20 can report 370.
            this.currentRotation = this.startRotation + this.deltaRotation * delta;
            if (Math.abs(this.deltaRotation) > 1.0F) {
                this.finished = false;
            }
        }

        if (this.bearingSet) {
            this.currentBearing = this.startBearing + delta * this.deltaBearing;
            if (Math.abs(this.deltaBearing) > 1.0F) {
                this.finished = false;
            }
        }

        // The finish callback is posted only when both listener and host exist.
        if (t >= 1.0F) {
            if (this.listener != null && this.host != null) {
                this.host.postTask(this.finishTask);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Overridable clock. uptimeMillis is monotonic but does not advance during deep sleep.
     */
    protected long now() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Zero is ignored. In the first advance(), this step is used only when no absolute zoom was
     * set.
     */
    public void setRotation(float rotation) {
        if (rotation != 0.0F) {
            this.rotation = rotation;
            this.rotationChanged = true;
        }

    }

    /**
     * Stored for callers only.
     */
    public void setViewport(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.viewportSet = true;
    }

    /**
     * Stored normalized, so -90 becomes 270.
     */
    public void setTargetRotation(float rotation) {
        this.targetRotation = this.normalizeAngle(rotation);
        this.rotationSet = true;
    }

    /**
     * Coordinates are E6 integers, as read from GeoPoint.
     */
    public void setTargetPosition(int latE6, int lngE6) {
        this.targetLat = latE6;
        this.targetLng = lngE6;
        this.positionSet = true;
    }

    public boolean isScrolling() {
        return this.scrolling;
    }

    /**
     * Per-tick step from the latest advance(), not the total.
     */
    public int getDeltaX() {
        return this.deltaX;
    }

    /**
     * Stored through clampAngle, so values above MAX_ANGLE are pinned.
     */
    public void setTargetBearing(float bearing) {
        this.targetBearing = this.clampAngle(bearing);
        this.bearingSet = true;
    }

    public int getDeltaY() {
        return this.deltaY;
    }

    /**
     * True only for the scale channels; scroll, position, rotation and bearing are not counted.
     */
    public boolean isAnimating() {
        return this.rotationChanged || this.zoomChanged || this.zoomPending;
    }

    /**
     * Per-tick ratio, to be multiplied into the current scale each tick.
     */
    public float getScaleFactor() {
        return (float) this.scaleFactor;
    }

    public boolean hasViewport() {
        return this.viewportSet;
    }

    public int getViewWidth() {
        return this.viewWidth;
    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    public boolean hasTargetPosition() {
        return this.positionSet;
    }

    public int getCurrentX() {
        return this.currentX;
    }

    public int getCurrentY() {
        return this.currentY;
    }

    public float getCurrentRotation() {
        return this.currentRotation;
    }

    public boolean hasTargetRotation() {
        return this.rotationSet;
    }

    public boolean hasTargetBearing() {
        return this.bearingSet;
    }

    public float getCurrentBearing() {
        return this.currentBearing;
    }

    /**
     * Sets finished, so an advance() still called afterwards uses t = 1 and returns true. Posts
     * cancelTask only when both listener and host exist.
     */
    @Override
    public void stop() {
        super.stop();
        this.finished = true;
        if (this.listener != null && this.host != null) {
            this.host.postTask(this.cancelTask);
        }

    }

    public boolean isFollowing() {
        return this.following;
    }

    /**
     * Live camera state read on the first advance(), plus a way to run listener callbacks. A zero
     * getScale makes scaleStart infinite.
     */
    public interface AnimationHost {
        GeoPoint getCenter();

        float getZoom();

        int getMaxZoom();

        float getScale();

        float getRotation();

        float getBearing();

        GeoPoint getTarget();

        void postTask(Runnable task);
    }
}
