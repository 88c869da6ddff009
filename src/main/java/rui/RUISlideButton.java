/*
 * Implements a slide-to-confirm control. The user drags a text layer to the right: a drag longer
 * than a third of the view width animates it off to the right, switches to LOADING and reports a
 * confirm action, while a shorter drag animates it back and reports a cancel action. updateType
 * inflates the children from a dark or orange layout. The state prop drives applyState, which
 * shows the slide text and loading button in PREPARE and LOADING, and only the operate button in
 * FAIL and COMPLETE. Touches are intercepted and handled here only in PREPARE; in other states
 * they go to the children.
 */
package rui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.didi.nova.rui.widget.R;

import rui.action.RUIActionListener;
import rui.action.annotation.ActionType;
import rui.debug.RUIDebugControl;
import rui.internal.shimmer.Shimmer;
import rui.internal.shimmer.ShimmerTextView;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;

/**
 * RUISlideButton， 滑动按钮
 */

public class RUISlideButton extends RUIFrameView {

    protected static final int RUI_VIEW_HIERARCHY = 2;

    private interface Defaults {

        /**
         * State used when the view is created and when the state prop is set to null.
         */
        Integer defaultState = State.PREPARE;
    }

    @ActionType
    public static final int ACTION_TYPE_ON_SLIDE_CANCEL = 2000;
    @ActionType
    public static final int ACTION_TYPE_ON_SLIDE_CONFIRM = 2001;

    @PropData(dataType = int.class)
    public static final int PROP_DATA_STATE = 2000;

    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_SLIDE_TEXT = 2001;

    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_FAIL_TEXT = 2002;

    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_COMPLETE_TEXT = 2003;

    /**
     * Same value as PROP_DATA_STATE; the state control function is registered under this id.
     */
    private static final int PROP_STATE = 2000;


    /**
     * RUISlideButton 状态
     */
    public interface State {
        // 已滑动，正在等待操作结果返回
        int LOADING = 1;

        // 等待用户滑动
        int PREPARE = 0;

        // 操作结果返回失败
        int FAIL = 2;

        // 操作结果成功，等待用户处理下一步操作
        int COMPLETE = 3;
    }

    private static final String TAG = "RUISlideButton";

    /**
     * 滑动有效距离占视图宽度的比例阈值
     */
    private static final float SWIPE_THRESHOLD_RATIO = 0.33f;

    /**
     * Layout variants accepted by setType; any other value falls back to the dark layout in
     * updateType, while the type field keeps the value given.
     */
    public static class Type {

        public static final int DARK = 0;
        public static final int ORANGE = 1;

    }

    /**
     * 滑动按钮控件的宽度
     */
    private int viewWidth;

    /**
     * 控制滑动浮层移动出现感应的精度值
     */
    private int touchSlop;

    /**
     * 滑动操作开始的X轴位置
     */
    private float rawXStart;
    /**
     * 控件内滑动浮层的初始X轴坐标位置
     */
    private float viewInitialX;

    /**
     * 控件内的滑动浮层在X轴方向的偏移位置
     */
    private float slideX;

    /**
     * Copied into the operate button's props only inside applyState, so changing it later does not
     * alter a result already on screen until the state changes again.
     */
    private CharSequence failText;

    private CharSequence completeText;

    /**
     * 滑动进度提示文字控件
     */
    private ShimmerTextView slideTextView;
    /**
     * 操作中的loading动画控件
     */
    private RUILoadingButton loadingButton;
    /**
     * 等待下一步操作的状态占位控件
     */
    private RUIButton operateButton;

    private Shimmer shimmer;

    /**
     * True while a confirm or revert animation runs; onTouchEvent consumes and ignores every event
     * during that time.
     */
    private boolean animating = false;

    private int state = Defaults.defaultState;
    private int type = Type.DARK;

    /**
     * 记录上次动作确认时的时间戳
     */
    private long lastConfirmTime = 0;

    /**
     * Bound to the operate button in updateType; applyState writes the fail or complete text into
     * it.
     */
    private RUIProps props = RUIProps.obtain();


    public RUISlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUISlideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDelegate(context, attrs);
    }

    public RUISlideButton(Context context) {
        this(context, null);
    }


    private void initDelegate(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The touch slop keeps small finger jitter from moving the text layer.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        shimmer = new Shimmer();
        shimmer.setDuration(3000);
        // Must run before registerPropFunctions and before any touch, because it inflates the
        // layout that creates slideTextView and both buttons.
        readAttributes(context, attrs);
        registerPropFunctions();
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // getString returns null when the attribute is absent, so the slide text can end up null
        // rather than empty.
        String text = "";
        int type = this.type;

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUISlideButton);
            type = a.getInt(R.styleable.RUISlideButton_rui_sb_type, type);
            text = a.getString(R.styleable.RUISlideButton_rui_sb_slide_text);
            a.recycle();
        }

        // force is true because the type field already holds the default; without it a dark view
        // would skip inflation and leave the child fields null.
        updateType(type, true);
        slideTextView.setText(text);
    }


    public void setType(int type) {
        updateType(type, false);
    }

    private void updateType(int type, boolean force) {
        if (this.type == type && !force) {
            return;
        }

        // Old children are removed first so the new layout does not stack on top of the previous
        // one.
        removeAllViews();
        this.type = type;

        switch (this.type) {
            case Type.ORANGE:
                inflate(getContext(), R.layout.rui_view_slide_button_orange, this);
                break;
            case Type.DARK:
            default:
                inflate(getContext(), R.layout.rui_view_slide_button_dark, this);
                break;
        }

        slideTextView = (ShimmerTextView) findViewById(R.id.rui_t_slide_text);
        loadingButton = (RUILoadingButton) findViewById(R.id.rui_lb_slide_loading);
        operateButton = (RUIButton) findViewById(R.id.rui_b_slide_operate);

        // Rebinding ties the shared props to the newly inflated operate button, so later text
        // updates from applyState reach it.
        props.bind(operateButton);

        slideTextView.setClickable(false);

        setEnabled(isEnabled());

        // Taps on either button are reported from this view as action 1000; the button's own
        // action id and params are dropped.
        operateButton.setActionListener(new RUIActionListener() {
            @Override
            public void onAction(int actionId, IRUIView view, Object... params) {
                RUISlideButton.this.onAction(1000);
            }
        });

        loadingButton.setActionListener(new RUIActionListener() {
            @Override
            public void onAction(int actionId, IRUIView view, Object... params) {
                RUISlideButton.this.onAction(1000);
            }
        });
    }


    private void registerPropFunctions() {
        registerPropsControlFunction(PROP_DATA_SLIDE_TEXT, new PropControlFunction() {
            @Override
            public Object get() {
                return getSlideText();
            }

            @Override
            public void update(@Nullable Object obj) {
                setSlideText((CharSequence) obj);
            }

            public void setSlideText(@Nullable CharSequence text) {
                slideTextView.setText(text);
            }

            public CharSequence getSlideText() {
                return slideTextView.getText();
            }
        });

        registerPropsControlFunction(PROP_DATA_FAIL_TEXT, new PropControlFunction() {

            @Override
            public Object get() {
                return getFailText();
            }

            @Override
            public void update(@Nullable Object obj) {
                setFailText((CharSequence) obj);
            }

            public void setFailText(@Nullable CharSequence text) {
                failText = text;
            }

            public CharSequence getFailText() {
                return failText;
            }
        });

        registerPropsControlFunction(PROP_DATA_COMPLETE_TEXT, new PropControlFunction() {
            @Override
            public Object get() {
                return getCompleteText();
            }

            @Override
            public void update(@Nullable Object obj) {
                setCompleteText((CharSequence) obj);
            }

            public void setCompleteText(@Nullable CharSequence text) {
                completeText = text;
            }

            public CharSequence getCompleteText() {
                return completeText;
            }
        });

        registerPropsControlFunction(PROP_STATE, new PropControlFunction() {
            @Override
            public Object get() {
                return getState();
            }

            @Override
            public void update(@Nullable Object obj) {
                // The Integer cast accepts null, which setState maps to PREPARE; a non-Integer
                // value throws a ClassCastException.
                setState((Integer) obj);
            }

            public void setState(@Nullable Integer state) {
                if (state == null) {
                    state = Defaults.defaultState;
                }

                // Compares against the current state after unboxing, so applyState runs only on a
                // real change: setting PREPARE again does not restore the slide position.
                if (state != RUISlideButton.this.state) {
                    RUISlideButton.this.state = state;
                    applyState(RUISlideButton.this.state);
                }
            }

            public Integer getState() {
                return state;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        logDebug("onLayout() called with: changed = [" + changed + "], left = [" + left + "], top = [" + top + "], right = [" + right + "], bottom = [" + bottom + "]");
        // On a layout change the start position resets to 0 and the width used by the threshold
        // and the animation durations is refreshed.
        if (changed) {
            viewInitialX = 0;
            viewWidth = getWidth();
            logDebug("onLayout mViewInitialX: " + viewInitialX + " mViewWidth: " + viewWidth);
        }
    }

    private void startShimmer() {
        logDebug("startShimmer");
    }

    private void stopShimmer() {
        logDebug("stopShimmer");
    }

    private void logDebug(String text) {
        if (RUIDebugControl.isDebug()) {
            Log.d(RUISlideButton.TAG, text);
        }
    }


    private void applyState(int state) {
        switch (state) {
            // LOADING keeps the slide text and loading button visible, starts the loading
            // animation and hides the operate button.
            case State.LOADING:
                // 已滑动，正在等待操作结果返回
                stopShimmer();

                loadingButton.startLoading();

                slideTextView.setVisibility(View.VISIBLE);
                loadingButton.setVisibility(View.VISIBLE);
                operateButton.setVisibility(View.GONE);
                break;
            // PREPARE puts the text layer back at its start, stops the loading animation and hides
            // the operate button.
            case State.PREPARE:
                // 等待用户滑动
                restoreSlidePosition();

                startShimmer();

                loadingButton.stopLoading();

                slideTextView.setVisibility(View.VISIBLE);
                loadingButton.setVisibility(View.VISIBLE);
                operateButton.setVisibility(View.GONE);
                break;
            case State.FAIL:
                // 操作结果返回失败
            case State.COMPLETE:
                // 操作结果成功，等待用户处理下一步操作
                props.putData(1000, (this.state == State.FAIL) ? failText : completeText);
                stopShimmer();

                loadingButton.stopLoading();

                slideTextView.setVisibility(View.GONE);
                loadingButton.setVisibility(View.GONE);
                operateButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting only in PREPARE lets this view take drags from the first event, while in
        // other states touches reach the loading and operate buttons.
        return state == State.PREPARE;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean res = true;

        logDebug("onTouchEvent event: " + event + " mLoading: " + loadingButton.isLoading());

        if (animating) {
            // do nothing when animating
            return res;
        }

        if (state != State.PREPARE) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the delta independent of the text layer moving under
                // the finger.
                rawXStart = event.getRawX();
                logDebug("ACTION_DOWN mRawXStart: " + rawXStart);
                onActionDown();
                break;
            case MotionEvent.ACTION_MOVE:
                final float rawXMove = event.getRawX();
                float moveDeltaX = rawXMove - rawXStart;
                logDebug("ACTION_MOVE rawXMove: " + rawXMove + " mRawXStart: " + rawXStart + " moveDeltaX: " + moveDeltaX);
                // Movement starts only past the touch slop, and left drags are clamped to the
                // start: with an 8 px slop, a 5 px delta moves nothing and a -20 px delta leaves
                // slideX at 0.
                if (Math.abs(moveDeltaX) >= touchSlop) {
                    setSlideX(Math.max(moveDeltaX, viewInitialX));
                }
                break;
            case MotionEvent.ACTION_UP:
                final float rawXEnd = event.getRawX();
                moveDeltaX = rawXEnd - rawXStart;
                logDebug("ACTION_UP rawXEnd: " + rawXEnd + " mMoveDeltaX:" + moveDeltaX + " mViewWidth: " + viewWidth);
                // The decision uses the raw finger delta against a third of the width: in a 300 px
                // view the drag must exceed 99 px.
                if (moveDeltaX > viewWidth * SWIPE_THRESHOLD_RATIO) {
                    // 防止短时间内重复确认
                    long timeInterval = System.currentTimeMillis() - lastConfirmTime;
                    logDebug("actionConfirmed timeInterval: " + timeInterval + " System.currentTimeMillis(): " + System.currentTimeMillis() + " mLastActionConfirmedTime: " + lastConfirmTime);
                    // A confirm within 1000 ms of the previous one falls through to the revert
                    // animation instead.
                    if (timeInterval > 1000) {
                        animateConfirm();
                        // Returning here skips animateRevert below, which every other up event
                        // reaches.
                        return res;
                    } else {
                        logDebug("Action is too frequent and return!");
                    }
                } else {
                    logDebug("action not confirmed");
                }
                animateRevert();
                break;
            case MotionEvent.ACTION_CANCEL:
                rawXStart = event.getRawX();
                animateRevert();
                break;
            default:
                break;
        }
        return res;
    }

    private void animateConfirm() {
        final float from = slideX;
        final float to = viewInitialX + viewWidth;
        // Duration scales with the remaining distance at one full width per second: in a 300 px
        // view released at 120 px, the remaining 180 px take 600 ms.
        int duration = (int) (Math.abs(to - from) / viewWidth * 1000);
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "SlideX", from, to).setDuration(duration);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // The confirm is reported only when the animation ends; a cancelled animation just
                // clears the flag.
                onActionConfirmed();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animating = true;
        oa.start();
    }

    private void animateRevert() {
        final float from = slideX;
        final float to = viewInitialX;

        // With nothing to move, the cancel is reported at once without an animation.
        if (from == to) {
            onActionCancel();
            return;
        }

        // Same speed as confirming: a layer at 120 px in a 300 px view takes 400 ms to return.
        int duration = (int) (Math.abs(to - from) / viewWidth * 1000);
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "SlideX", from, to).setDuration(duration);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                onActionCancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animating = true;
        oa.start();
    }


    /**
     * 改变控件的X轴偏移位置
     * @param slideX   偏移量
     */
    protected void setSlideX(float slideX) {
        logDebug("setSlideX: " + slideX);
        // Stores the offset and moves only the slide text view; the animators and
        // restoreSlidePosition all set the position through this method.
        this.slideX = slideX;
        slideTextView.setX(slideX);
    }


    /**
     * 恢复控件的位置
     */
    private void restoreSlidePosition() {
        logDebug("ensureForegroundViewPosition mSlideX: " + slideX + ", mViewInitialX: " + viewInitialX);
        if (slideX != viewInitialX) {
            setSlideX(viewInitialX);
        }
    }

    private void onActionDown() {
        logDebug("actionDown");
        stopShimmer();
    }

    private void onActionCancel() {
        logDebug("actionCancel");
        restoreSlidePosition();
        startShimmer();
        // Reported after every revert, including a drag that never moved and a confirm rejected as
        // too frequent.
        onAction(RUISlideButton.ACTION_TYPE_ON_SLIDE_CANCEL);
    }

    private void onActionConfirmed() {
        // The field is set directly, so applyState runs without the change check in the state prop
        // function.
        state = State.LOADING;
        applyState(state);
        // The 1000 ms repeat check in onTouchEvent measures from this timestamp.
        lastConfirmTime = System.currentTimeMillis();
        onAction(RUISlideButton.ACTION_TYPE_ON_SLIDE_CONFIRM);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startShimmer();
    }

    @Override
    protected void onDetachedFromWindow() {
        logDebug("onDetachedFromWindow");
        super.onDetachedFromWindow();
        stopShimmer();
    }

}
