/*
 * Clips the image's own drawing to a circle whose diameter is the view's shorter side, then, when
 * a border width is set, strokes a ring with borderPaint over that circle's edge.
 */
package com.didi.soda.customer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that shows its picture cut to the largest centred circle (avatars, logos).
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the shorter side, so a 200x120 view gets a circle of radius 60
        // centred at (100, 60); it is rebuilt on every draw, so size changes need no extra
        // handling.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // The canvas is restored before the border, so the clip does not cut the ring.
        canvas.restore();
        if (borderWidth > 0) {
            // A stroke is centred on its path, so the radius shrinks by half the width to keep the
            // whole ring inside the circle: width 4 on a 120 px side gives radius 58, and the ring
            // covers 56 to 60.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    (Math.min(getWidth(), getHeight()) - borderWidth) / 2f, borderPaint);
        }
    }

    /** A ring of this width (px) drawn over the picture's edge; 0 draws none. */
    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }
}
