/*
 * Draws a circular countdown: a whole-number remaining time at the centre, an optional unit label
 * under it, and a ring split into a foreground arc sized by progress and a background arc for the
 * rest. The constructors run initDelegate, which builds the paints, styles them from XML
 * attributes and registers three prop control functions. Those functions are the path by which
 * progress, remaining time and unit change, and each real change calls invalidate. onSizeChanged
 * computes the centre, the arc bounds and both text baselines, and onDraw reads them, so drawing
 * depends on a size pass having run.
 */
package rui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.didi.nova.rui.widget.R;

import java.util.Locale;

import rui.prop.PropControlFunction;
import rui.prop.annotation.PropData;
import rui.util.Util;

/**
 * 圆形倒计时
 */

public class RUICircleCountDown extends RUIView {

    // 进度预设Prop的ID
    private static final int PROGRESS_PROP_ID = 2000;

    /**
     * Progress is on a 0..100 scale: setProgress caps values above this, and drawProgress divides
     * by it to get the share of the sweep. Values below zero are stored as given.
     */
    public final static float MAX_PROGRESS = 100F;

    protected final static int RUI_VIEW_HIERARCHY = 2;

    /**
     * The three prop ids are consecutive from PROGRESS_PROP_ID (2000, 2001, 2002) and are the keys
     * passed to registerPropsControlFunction below.
     */
    @PropData(dataType = Float.class)
    public final static int PROP_DATA_PROGRESS = PROGRESS_PROP_ID;//进度

    @PropData(dataType = Float.class)
    public final static int PROP_DATA_REMAIN_TIME = PROGRESS_PROP_ID + 1;//剩余时间

    @PropData(dataType = Float.class)
    public final static int PROP_DATA_UNIT = PROGRESS_PROP_ID + 2;//单位提示

    private TextPaint timePaint;
    private TextPaint unitPaint;

    private Paint fgPaint;
    private Paint bgPaint;

    private Point center;
    private RectF arcRect;
    /**
     * Degrees as Canvas.drawArc takes them, clockwise from the 3 o'clock direction: 270 starts the
     * ring at the top and 360 makes it a full circle. Either can be overridden from XML.
     */
    private float startAngle = 270;
    private float sweepAngle = 360;
    /**
     * Text baselines, set only in onSizeChanged.
     */
    private float unitY, timeY;

    /**
     * Written by the prop functions and read by onDraw; a null unit means no unit line is drawn.
     */
    public String mUnit;
    public float mProgress = Defaults.DEFAULT_PROGRESS;
    public float mRemainTime = Defaults.DEFAULT_REMAIN_TIME;

    /**
     * Gap added below the centre before the unit baseline.
     */
    private float textVerticalMargin = 0;
    /**
     * The stroke width of both arcs; onSizeChanged also subtracts it from the space available for
     * the radius.
     */
    private float progressWidth = 0;
    private int animTime = 1000;
    private ValueAnimator animator;

    public RUICircleCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUICircleCountDown(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    public RUICircleCountDown(Context context) {
        this(context, null);
    }

    /**
     * The paints must exist before initAttributes, because it sets their size, colour and stroke.
     * Prop registration comes last, after styling.
     */
    private void initDelegate(@NonNull Context context, @Nullable AttributeSet attrs) {
        center = new Point();
        arcRect = new RectF();
        animator = new ValueAnimator();
        timePaint = new TextPaint();
        unitPaint = new TextPaint();
        fgPaint = new Paint();
        bgPaint = new Paint();

        // Centre alignment makes drawText treat center.x as the middle of each string, not its
        // left edge.
        timePaint.setTypeface(Typeface.DEFAULT_BOLD);
        timePaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        fgPaint.setStyle(Paint.Style.STROKE);
        fgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        initAttributes(context, attrs);
        registerPropFunctions();
    }

    /**
     * Without attrs every size and colour stays 0, so text size is 0 and colour 0 is fully
     * transparent ARGB; nothing shows until styled. Start and sweep angles fall back to the field
     * initialisers.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        boolean antiAlias = false;
        float timeSize = 0, unitSize = 0;
        int timeColor = 0, unitColor = 0, fgColor = 0, bgColor = 0;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RUICircleCountDown);

            antiAlias = typedArray.getBoolean(R.styleable.RUICircleCountDown_rui_ccd_antiAlias, antiAlias);
            timeColor = typedArray.getColor(R.styleable.RUICircleCountDown_rui_ccd_timeColor, timeColor);
            timeSize = typedArray.getDimension(R.styleable.RUICircleCountDown_rui_ccd_timeSize, timeSize);
            unitColor = typedArray.getColor(R.styleable.RUICircleCountDown_rui_ccd_unitColor, unitColor);
            unitSize = typedArray.getDimension(R.styleable.RUICircleCountDown_rui_ccd_unitSize, unitSize);
            startAngle = typedArray.getFloat(R.styleable.RUICircleCountDown_rui_ccd_startAngle, startAngle);
            sweepAngle = typedArray.getFloat(R.styleable.RUICircleCountDown_rui_ccd_sweepAngle, sweepAngle);
            progressWidth = typedArray.getDimension(R.styleable.RUICircleCountDown_rui_ccd_progressWidth, progressWidth);
            fgColor = typedArray.getColor(R.styleable.RUICircleCountDown_rui_ccd_fgProgressColor, fgColor);
            bgColor = typedArray.getColor(R.styleable.RUICircleCountDown_rui_ccd_bgProgressColor, bgColor);
            textVerticalMargin = typedArray.getDimension(R.styleable.RUICircleCountDown_rui_ccd_textVerticalMargin, textVerticalMargin);
            animTime = typedArray.getInt(R.styleable.RUICircleCountDown_rui_ccd_animTime,animTime);
            typedArray.recycle();
        }

        //text paint
        timePaint.setAntiAlias(antiAlias);
        timePaint.setTextSize(timeSize);
        timePaint.setColor(timeColor);

        unitPaint.setAntiAlias(antiAlias);
        unitPaint.setTextSize(unitSize);
        unitPaint.setColor(unitColor);

        //fg progress paint
        fgPaint.setAntiAlias(antiAlias);
        fgPaint.setColor(fgColor);
        fgPaint.setStrokeWidth(progressWidth);

        //bg progress paint
        bgPaint.setAntiAlias(antiAlias);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(progressWidth);

    }

    private void registerPropFunctions() {

        registerPropsControlFunction(PROP_DATA_PROGRESS, new PropControlFunction<Float>() {
            @Override
            public void update(@Nullable Float value) {
                setProgress(value);
            }

            @Nullable
            @Override
            public Float get() {
                return getProgress();
            }

            // Null resets to 0. The cap runs after the change check, so 150 is stored as 100, and
            // passing 150 again still differs from 100 and triggers another invalidate.
            public void setProgress(@Nullable Float value) {
                if (value == null){
                    value = Defaults.DEFAULT_PROGRESS;
                }

                if (mProgress != value) {
                    mProgress = value;

                    if (mProgress > MAX_PROGRESS) {
                        mProgress = MAX_PROGRESS;
                    }

                    invalidate();
                }
            }

            public Float getProgress() {
                return mProgress;
            }
        });

        registerPropsControlFunction(PROP_DATA_REMAIN_TIME, new PropControlFunction<Float>() {
            @Override
            public void update(@Nullable Float value) {
                setRemainTime(value);
            }

            @Nullable
            @Override
            public Float get() {
                return getRemainTime();
            }

            // Null resets to 0; any other value, including a negative one, is stored and redrawn
            // without bounds.
            public void setRemainTime(@Nullable Float value) {

                if (value == null) {
                    value = Defaults.DEFAULT_REMAIN_TIME;
                }

                if (mRemainTime != value) {

                    mRemainTime = value;

                    invalidate();
                }
            }

            public Float getRemainTime() {
                return mRemainTime;
            }
        });

        registerPropsControlFunction(PROP_DATA_UNIT, new PropControlFunction<String>() {
            @Override
            public void update(@Nullable String value) {
                setUnit(value);
            }

            @Nullable
            @Override
            public String get() {
                return getUnit();
            }

            public void setUnit(@Nullable String value) {
                // Redraws only when Util.isObjectEquals reports a difference from the stored unit.
                if (!Util.isObjectEquals(mUnit, value)) {
                    mUnit = value;
                    invalidate();
                }
            }

            public String getUnit() {
                return mUnit;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //计算进度半径
        int radius = Math.min(w - getPaddingLeft() - getPaddingRight() - (int) progressWidth * 2,
                h - getPaddingTop() - getPaddingBottom() - (int) progressWidth * 2) / 2;

        //圆心点
        center.x = w / 2;
        // The centre is the middle of the whole view, not of the padded area, so unequal paddings
        // do not shift the ring.
        center.y = h / 2;

        //进度圆弧Rect
        arcRect.left = center.x - radius - progressWidth / 2;
        // The bounds sit half a stroke beyond the radius. With the example above, left = 100-90-5
        // = 5 and right = 195; the stroke reaches from 0 to 200, so it exactly fits the width.
        arcRect.top = center.y - radius - progressWidth / 2;
        arcRect.right = center.x + radius + progressWidth / 2;
        arcRect.bottom = center.y + radius + progressWidth / 2;


        // The time's baseline is the centre, so the number sits above it. The unit baseline is one
        // full unit-text height plus the margin lower, measured with unitPaint as it is at this
        // moment.
        timeY = center.y;
        unitY = center.y + this.textVerticalMargin + measureTextHeight(unitPaint);
    }

    private float measureTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so the absolute difference is the full line
        // height from top to bottom of the font.
        return Math.abs(fontMetrics.ascent - fontMetrics.descent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.drawTime(canvas);
        // The arc is drawn after the text, so it covers the text wherever they overlap.
        this.drawProgress(canvas);
    }

    private void drawTime(Canvas canvas) {
        // "%.0f" prints a whole number, for example 9.6 shows as "10".
        canvas.drawText(String.format(Locale.getDefault(), "%.0f", mRemainTime), center.x, timeY, timePaint);
        if (mUnit != null) {
            canvas.drawText(mUnit, center.x, unitY, unitPaint);
        }
    }

    private void drawProgress(Canvas canvas) {
        canvas.save();
        // Example: sweep 360 and progress 25 give offset 90. The background arc starts at 360 and
        // sweeps 270, and the foreground starts at 270 and sweeps 90, so the foreground fills the
        // completed share from the start angle.
        float offset = sweepAngle * mProgress / MAX_PROGRESS;
        canvas.drawArc(arcRect, startAngle + offset, sweepAngle - offset, false, bgPaint);
        canvas.drawArc(arcRect, startAngle, offset, false, fgPaint);
        canvas.restore();
    }

    /**
     * Boxed Floats so they can replace a null argument in the nullable setters.
     */
    private interface Defaults {
        Float DEFAULT_PROGRESS = 0F;
        Float DEFAULT_REMAIN_TIME = 0F;
    }
}
