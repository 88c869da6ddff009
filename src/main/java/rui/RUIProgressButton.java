/*
 * Draws a button whose rounded progress bar grows behind its text while the state is IN_PROGRESS
 * or STOP. The two registered prop control functions are the only path that changes state and
 * progress. The state setter switches between the background captured at construction and no
 * background at all. onSizeChanged sizes the two rects. onDraw fills the full-size rect with
 * backgroundColor, then a rect whose width is scaled from progress, and then lets the parent draw
 * on top.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.didi.nova.rui.widget.R;

import rui.debug.RUIDebugControl;
import rui.prop.PropControlFunction;
import rui.prop.annotation.PropData;

public class RUIProgressButton extends RUIButton {

    /**
     * Holds one of the State constants as an Integer; null resets it to PREPARE.
     */
    @PropData(dataType = Integer.class)
    public static final int PROP_DATA_STATE = 2000;

    /**
     * Progress, read as a percentage of MAX_PROGRESS; null resets it to 0.
     */
    @PropData(dataType = Integer.class)
    public static final int PROP_DATA_PROGRESS = 2001;

    public static final int MAX_PROGRESS = 100;

    protected static final int RUI_VIEW_HIERARCHY = 2;

    private static final int DEFAULT_STATE_PROP_ID = PROP_DATA_STATE;

    /**
     * Starts as PREPARE, so onDraw paints no bar until the state prop moves it to IN_PROGRESS or
     * STOP.
     */
    private int state = Defaults.DEFAULT_STATE;

    private int progress = Defaults.DEFAULT_PROGRESS;

    private Paint paint;

    private int viewWidth;

    private int viewHeight;

    /**
     * Left and top stay 0, bottom is set in onSizeChanged, and right is recomputed from progress
     * on every draw.
     */
    private RectF progressRect = new RectF();

    private RectF backgroundRect = new RectF();

    /**
     * In pixels; the default 0 gives square corners.
     */
    private int cornerRadius;

    /**
     * Captured in init, right after the parent constructor, so it holds whatever background the
     * parent applied; it is restored for PREPARE, FAIL and COMPLETE.
     */
    private Drawable originalBackground;

    /**
     * Stays 0 when no attributes are given, so the bar is transparent.
     */
    private int progressColor;

    private int backgroundColor;

    public RUIProgressButton(Context context) {
        // Passing null attrs leaves both colours and the corner radius at 0.
        this(context, null);
    }

    public RUIProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must follow super so getBackground already returns the inherited background.
        init(context, attrs);
    }

    public RUIProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化操作
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {

        originalBackground = getBackground();

        paint = new Paint();
        paint.setAntiAlias(true);

        readAttributes(context, attrs);

        registerTextProp();
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {

        // 读取属性文件

        if (null != attrs) {
            // Each attribute falls back to the field's current value, which is 0 here; recycle
            // returns the TypedArray after reading.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RUIProgressButton);

            progressColor = ta.getColor(R.styleable.RUIProgressButton_rui_pb_progressColor, progressColor);
            backgroundColor = ta.getColor(R.styleable.RUIProgressButton_rui_pb_backgroundColor, backgroundColor);
            cornerRadius = ta.getDimensionPixelSize(R.styleable.RUIProgressButton_rui_pb_cornerRadius, cornerRadius);

            ta.recycle();
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        // Only right and bottom change, because left and top of both rects are never moved from 0.
        backgroundRect.right = viewWidth;
        backgroundRect.bottom = viewHeight;

        progressRect.bottom = viewHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 恢复translate平移操作
        canvas.restore();
        // Only IN_PROGRESS and STOP paint anything here; the other states show originalBackground
        // instead.
        switch (state) {
            case State.IN_PROGRESS:
            case State.STOP:
                paint.setColor(backgroundColor);
                canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);
                // The 1f makes the arithmetic floating point, so a width of 300 at progress 40
                // gives 1f*300*40/100 = 120.
                progressRect.right = 1f * viewWidth * progress / MAX_PROGRESS;
                paint.setColor(progressColor);
                canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
                break;
            default:
                break;
        }
        // Called last so the button's own content is drawn over the bar.
        super.onDraw(canvas);

    }

    private void registerTextProp() {
        registerPropsControlFunction(DEFAULT_STATE_PROP_ID, new PropControlFunction() {
            @Override
            public Object get() {
                return getState();
            }

            @Override
            public void update(@Nullable Object value) {
                // A value that is not an Integer makes this cast throw ClassCastException.
                setState((Integer) value);
            }

            public void setState(@Nullable Integer value) {
                if (null == value) {
                    value = Defaults.DEFAULT_STATE;
                }

                // The Integer is unboxed, so this compares numbers; an unchanged state does no
                // redraw.
                if (value == state) {
                    return;
                }

                state = value;
                // A value outside the State constants is still stored but leaves the background as
                // it was.
                switch (state) {
                    case State.PREPARE:
                        setBackgroundDrawable(originalBackground);
                        break;
                    case State.IN_PROGRESS:
                        // The background is dropped so the bar painted in onDraw is what shows,
                        // and invalidate schedules that paint.
                        setBackgroundDrawable(null);
                        invalidate();
                        break;
                    case State.STOP:
                        setBackgroundDrawable(null);
                        invalidate();
                        break;
                    case State.FAIL:
                        setBackgroundDrawable(originalBackground);
                        break;
                    case State.COMPLETE:
                        setBackgroundDrawable(originalBackground);
                        break;
                }
            }

            public Integer getState() {
                return state;
            }
        });

        registerPropsControlFunction(PROP_DATA_PROGRESS, new PropControlFunction() {

            @Override
            public Object get() {
                return getProgress();
            }

            @Override
            public void update(@Nullable Object value) {
                setProgress((Integer) value);
            }

            public void setProgress(@Nullable Integer value) {

                if (null == value) {
                    value = Defaults.DEFAULT_PROGRESS;
                }

                if (value == progress) {
                    return;
                }

                // For example, 150 throws in debug builds and is clamped to 100 otherwise.
                if (value > MAX_PROGRESS) {
                    if (RUIDebugControl.isDebug()) {
                        throw new IllegalStateException("progress cannot be larger than MAX_PROGRESS");
                    } else {
                        value = MAX_PROGRESS;
                    }
                }

                progress = value;

                // 仅在IN_PROGRESS状态重新绘制
                if (state == State.IN_PROGRESS) {
                    // In STOP the new value is stored without a redraw, so it appears on the next
                    // draw for another reason.
                    invalidate();
                }

            }

            public Integer getProgress() {
                return progress;
            }
        });
    }

    /**
     * Values the setters fall back to when given null.
     */
    private interface Defaults {
        Integer DEFAULT_STATE = State.PREPARE;

        Integer DEFAULT_PROGRESS = 0;
    }

    /**
     * Consecutive ints from 0 to 4, matched against the value passed through PROP_DATA_STATE.
     */
    public interface State {
        int PREPARE = 0;

        int IN_PROGRESS = PREPARE + 1;

        int STOP = IN_PROGRESS + 1;

        int FAIL = STOP + 1;

        int COMPLETE = FAIL + 1;
    }
}
