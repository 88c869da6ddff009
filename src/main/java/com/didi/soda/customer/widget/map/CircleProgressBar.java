package com.didi.soda.customer.widget.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round count-down: a filled circle with an outline, an arc for the progress (in percent, from
 * the start angle clockwise) and a text in the middle.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int circleColor;
    private int lineColor;
    private int lineWidth = 1;
    private int progressColor;
    private int progressWidth = 3;
    private int progressTextColor;
    private int progressTextSize = 24;
    private int startAngle;
    private float progress;
    private String progressText = "";

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
    }

    public void setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
    }

    public void setProgressTextSize(int progressTextSize) {
        this.progressTextSize = progressTextSize;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText == null ? "" : progressText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - Math.max(lineWidth, progressWidth) / 2f;
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStrokeWidth(progressWidth);
        paint.setColor(progressColor);
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, startAngle, progress * 3.6f, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressTextColor);
        paint.setTextSize(progressTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(progressText, cx, cy - (metrics.ascent + metrics.descent) / 2f, paint);
    }
}
