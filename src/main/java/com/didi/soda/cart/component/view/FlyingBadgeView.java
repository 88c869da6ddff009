/*
 * Draws a small red circle with a white "1" on it and moves it from a start point to an end point
 * while fading it in. Callers set both points, attach the view to a container, then call
 * startAnimation. On each animation frame the view's x and y are set from the animated point. When
 * the move ends, the view removes itself from its parent, and cancelAnimation ends the move early,
 * which triggers the same removal.
 */
package com.didi.soda.cart.component.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.didi.sofa.utils.UiUtils;

/**
 * Description:红点飞入飞出动画
 */
public class FlyingBadgeView extends TextView implements ValueAnimator.AnimatorUpdateListener {

    private static final int TEXT_SIZE_DP = 6;
    @ColorInt
    private static final int TEXT_COLOR = Color.WHITE;

    @ColorInt
    private static final int CIRCLE_COLOR = Color.RED;
    private static final int CIRCLE_RADIUS_DP = 9;
    /**
     * The fade lasts 300ms, so the badge is fully opaque before this 400ms move finishes.
     */
    private static final int ANIMATION_DURATION_MS = 400;

    private Paint circlePaint;
    private PointF startPoint;
    private PointF endPoint;

    private ValueAnimator moveAnimator;

    public FlyingBadgeView(Context context) {
        super(context);
        initPaint();
    }

    public FlyingBadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public FlyingBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public FlyingBadgeView setStartPoint(PointF startPoint) {
        this.startPoint = startPoint;
        return this;
    }

    public FlyingBadgeView setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public FlyingBadgeView attachTo(ViewGroup container) {
        container.addView(this);
        return this;
    }

    /**
     * Needs both points set and the view attached, since the end listener casts getParent() to
     * ViewGroup to remove the badge.
     */
    public void startAnimation() {
        // 添加一个额外弧度
        final PointF startPoint = new PointF(this.startPoint.x, this.startPoint.y - 50);
        // Both points are new copies shifted 50px up, so the points the caller stored are left as
        // given.
        final PointF endPoint = new PointF(this.endPoint.x, this.endPoint.y - 50);

        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.1f, 1f);
        fadeAnimator.setDuration(300);
        fadeAnimator.start();
        // Each frame's point comes from BezierPointEvaluator between the two shifted points; the
        // interpolator makes the move slow at its start and end.
        moveAnimator = ValueAnimator.ofObject(new BezierPointEvaluator(), startPoint, endPoint);
        moveAnimator.addUpdateListener(this);
        moveAnimator.setDuration(ANIMATION_DURATION_MS);
        moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewGroup parent = (ViewGroup) getParent();
                parent.removeView(FlyingBadgeView.this);
            }
        });
        moveAnimator.start();

    }

    public void cancelAnimation() {
        if (moveAnimator != null && moveAnimator.isStarted()) {
            // end() jumps the badge to its final point and fires onAnimationEnd, which removes it
            // from its parent; a move that never started is left alone.
            moveAnimator.end();
        }
    }

    private void initPaint() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(CIRCLE_COLOR);
        // Layout params of 18dp square give a container that adds this view that size, and
        // onMeasure then forces the same 18dp.
        setLayoutParams(new ViewGroup.LayoutParams(UiUtils.dip2px(getContext(), 18),
                UiUtils.dip2px(getContext(), 18)));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(getContext(), TEXT_SIZE_DP));
        setTextColor(TEXT_COLOR);
        setText("1");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is always twice the radius, 9dp × 2 = 18dp, whatever the text or the
        // parent asks for.
        int diameter = UiUtils.dip2px(getContext(), CIRCLE_RADIUS_DP * 2);
        setMeasuredDimension(diameter, diameter);
    }

    /**
     * The centre is half the measured size, so the 9dp-radius circle exactly fills the 18dp view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // draw circle
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, UiUtils.dip2px(getContext(), CIRCLE_RADIUS_DP),
                circlePaint);
        // draw text
        super.onDraw(canvas);
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // setX and setY place the view's top-left corner at the point, not its centre.
        PointF pointF = (PointF) animation.getAnimatedValue();
        setX(pointF.x);
        setY(pointF.y);
        invalidate();

    }
}
