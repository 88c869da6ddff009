/*
 * Draws a loading ring: a background ring plus a stroked arc whose start angle turns and whose
 * sweep swings between the min and max angles. A ValueAnimator drives it, running 0 to 1 every two
 * seconds and repeating without end. Each repeat bumps cycle, which picks the arc color, and is
 * also where a pending progressiveStop cancels the animator and calls its listener.
 * changeToSuccess replaces the arc with a centered bitmap and stops; changeToLoading clears the
 * bitmap and starts again. Instances come only from Builder.
 */
package com.didi.unifiedPay.component.widget.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * The cashier's loading circle: an arc on a ring that turns and grows between the min and max sweep
 * angles, cycling through the colors; it can turn into a success image and back into loading.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    public interface OnEndListener {
        void onEnd(CircularProgressDrawable drawable);
    }

    /**
     * One animator pass: one color, and one full turn when rotationSpeed is 1.
     */
    private static final long CYCLE_MS = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int[] colors;
    private final int backGroundColor;
    private final float strokeWidth;
    private final float sweepSpeed;
    private final float rotationSpeed;
    private final int minSweepAngle;
    private final int maxSweepAngle;
    private final ValueAnimator animator;
    private float progress;
    /**
     * Passes completed since construction; draw uses it to index colors.
     */
    private int cycle;
    private Bitmap successBitmap;
    /**
     * Non-null means a progressive stop is pending until the next repeat.
     */
    private OnEndListener endListener;

    private CircularProgressDrawable(Builder b) {
        colors = b.colors;
        backGroundColor = b.backGroundColor;
        strokeWidth = b.strokeWidth;
        sweepSpeed = b.sweepSpeed;
        rotationSpeed = b.rotationSpeed;
        minSweepAngle = b.minSweepAngle;
        maxSweepAngle = b.maxSweepAngle;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The linear interpolator makes progress grow evenly with time, so the arc turns
                // at a constant rate.
                progress = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                cycle++;
                // A progressive stop ends at the end of the running turn.
                if (endListener != null) {
                    OnEndListener listener = endListener;
                    endListener = null;
                    animator.cancel();
                    listener.onEnd(CircularProgressDrawable.this);
                }
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // Inset by half the stroke so the stroke, centered on the path, stays inside the bounds;
        // an 8 px stroke gives a 4 px inset.
        float inset = strokeWidth / 2;
        arcBounds.set(getBounds().left + inset, getBounds().top + inset,
                getBounds().right - inset, getBounds().bottom - inset);
        // The paint is in STROKE style, so this draws a ring in backGroundColor under the arc; the
        // ring is transparent by default.
        paint.setColor(backGroundColor);
        canvas.drawOval(arcBounds, paint);
        if (successBitmap != null) {
            canvas.drawBitmap(successBitmap, arcBounds.centerX() - successBitmap.getWidth() / 2f,
                    arcBounds.centerY() - successBitmap.getHeight() / 2f, null);
            return;
        }
        // With the defaults and sweepSpeed 1, progress 0 gives phase 0 and a 20° sweep, while
        // progress 0.5 gives sin(π/2)=1 and a sweep of 20+280=300°.
        float phase = (float) Math.abs(Math.sin(Math.PI * progress * sweepSpeed));
        float sweep = minSweepAngle + (maxSweepAngle - minSweepAngle) * phase;
        // With three colors, cycle 4 picks colors[1].
        paint.setColor(colors[cycle % colors.length]);
        // The start angle begins at -90, the top of the circle, and adds
        // 360·progress·rotationSpeed degrees.
        canvas.drawArc(arcBounds, 360f * progress * rotationSpeed - 90f, sweep, false, paint);
    }

    /**
     * invalidateSelf is needed because stopping the animator ends the update calls that would
     * otherwise redraw.
     */
    public void changeToSuccess(Bitmap bitmap) {
        successBitmap = bitmap;
        stop();
        invalidateSelf();
    }

    public void changeToLoading() {
        successBitmap = null;
        start();
    }

    public void progressiveStop() {
        progressiveStop(null);
    }

    public void progressiveStop(OnEndListener listener) {
        // When the animator is not running there is no repeat to wait for, so the listener runs at
        // once.
        if (!isRunning()) {
            if (listener != null) {
                listener.onEnd(this);
            }
            return;
        }
        // An empty listener is kept when none is given, since the repeat handler stops only when
        // endListener is non-null.
        endListener = listener != null ? listener : new OnEndListener() {
            @Override
            public void onEnd(CircularProgressDrawable drawable) {
            }
        };
    }

    @Override
    public void start() {
        // ValueAnimator.start restarts from 0, so a running animation is left alone.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the background is transparent by default and the arc covers only
        // part of the bounds.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int[] colors = {0xFF33B5E5};
        private int backGroundColor = 0x00000000;
        private float strokeWidth;
        private float sweepSpeed = 1f;
        private float rotationSpeed = 1f;
        private int minSweepAngle = 20;
        private int maxSweepAngle = 300;

        public Builder(Context context) {
            this(context, false);
        }

        public Builder(Context context, boolean editMode) {
            // The default stroke is 4 dp converted to pixels: on a density-2 screen, 8 px.
            strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        }

        public Builder color(int color) {
            colors = new int[]{color};
            return this;
        }

        public Builder colors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder backGroundColor(int color) {
            backGroundColor = color;
            return this;
        }

        public Builder strokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        public Builder sweepSpeed(float speed) {
            sweepSpeed = speed;
            return this;
        }

        public Builder rotationSpeed(float speed) {
            rotationSpeed = speed;
            return this;
        }

        public Builder minSweepAngle(int angle) {
            minSweepAngle = angle;
            return this;
        }

        public Builder maxSweepAngle(int angle) {
            maxSweepAngle = angle;
            return this;
        }

        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(this);
        }
    }
}
