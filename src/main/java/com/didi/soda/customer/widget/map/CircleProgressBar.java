/*
 * Draws, in order, a filled circle, an outline of lineWidth, a progress arc of progressWidth on
 * the same radius, and the text centred in the middle. The setters only store values and never
 * call invalidate, so a caller must invalidate the view after changing any of them to see the
 * change.
 */
package com.didi.soda.customer.widget.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round countdown: a filled circle with an outline, an arc for the progress (0 to 100) from the
 * start angle, and the progress text in the middle.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int circleColor = Color.WHITE;
    private int progressColor = Color.BLACK;
    private int progressTextColor = Color.BLACK;
    private int lineColor = Color.BLACK;
    /**
     * Used as raw pixels and not scaled by density.
     */
    private int progressTextSize = 24;
    private int lineWidth = 1;
    private int progressWidth = 3;
    private int startAngle;
    private float progress;
    private String progressText = "";

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void setProgressTextSize(int size) {
        progressTextSize = size;
    }

    public void setProgressTextColor(int color) {
        progressTextColor = color;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setLineWidth(int width) {
        lineWidth = width;
    }

    public void setProgressWidth(int width) {
        progressWidth = width;
    }

    public void setStartAngle(int angle) {
        startAngle = angle;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgressText(String text) {
        progressText = text == null ? "" : text;
    }

    public String getProgressText() {
        return progressText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius keeps progressWidth of margin inside the shorter half-side, so a 100x80 view
        // with width 3 gets radius 37; the arc stroke straddles that circle, so half of it falls
        // inside.
        float radius = Math.min(cx, cy) - progressWidth;
        // A view too small to leave a positive radius draws nothing.
        if (radius <= 0) {
            return;
        }
        // One Paint is shared by all four passes, so each pass sets the style, colour and width it
        // needs.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStrokeWidth(progressWidth);
        paint.setColor(progressColor);
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep is progress out of 100 turned into degrees, drawn clockwise from startAngle,
        // where 0 points to three o'clock: 25 gives 90 degrees. Values are not clamped, and a
        // sweep of 360 or more draws the full ring.
        canvas.drawArc(arc, startAngle, 360f * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressTextColor);
        // The text size is applied as raw pixels.
        paint.setTextSize(progressTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Subtracting half of ascent plus descent centres the glyphs vertically on cy.
        canvas.drawText(progressText, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
