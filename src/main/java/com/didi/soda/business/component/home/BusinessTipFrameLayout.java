/*
 * Shows a tip banner that slides into place from above, hides itself after a delay, and can be
 * dismissed early with an upward swipe. When show() finishes its entry animation, it posts a
 * delayed message to TipHandler, which calls hide() unless the user has already swiped the tip
 * away or it is no longer visible. The touch methods share lastTouchTime, touchDownY, touchSlop
 * and dismissedByUser: interception records the time and the slop, and onTouchEvent detects the
 * swipe. setModel fills the title and subtitle views found after inflation and chooses a one-line
 * or two-line layout.
 */
package com.didi.soda.business.component.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.rpc.entity.AlertStructEntity;
import com.didi.soda.customer.text.RichTextView;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.AddressLayer;
import com.didi.sofa.utils.UiUtils;
import com.didichuxing.sofa.animation.Animator;
import com.didichuxing.sofa.animation.AnimatorListener;
import com.didichuxing.sofa.animation.SofaAnimatorCompat;

/**
 * Business Tip Frame Layout of operation
 */
public class BusinessTipFrameLayout extends FrameLayout {
    private static final String LOG_TAG = "BusinessTipFrameLayout";

    private TextView titleView;
    private RichTextView messageView;
    private Animator showAnimator;
    private Animator hideAnimator;

    private static final int MSG_AUTO_HIDE = 17;
    private static final int ANIMATION_DURATION_MS = 400;
    private static final long AUTO_HIDE_DELAY_MS = 3000;

    // 单行标题和两行副标题的顶部Margin
    private static final float TWO_LINE_TITLE_MARGIN_DP = 9;
    private static final float SINGLE_LINE_TITLE_MARGIN_DP = 16.5f;
    private static final float SUBTITLE_MARGIN_DP = 29.5f;

    private static final int TYPE_SINGLE_LINE = 0x1;
    private static final int TYPE_TWO_LINES = 0x2;

    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * constructs the view.
     */
    private TipHandler tipHandler = new TipHandler();

    private long lastTouchTime;
    private float touchDownY;
    /**
     * A value of -1 means the slop has not been read yet. onInterceptTouchEvent reads it from
     * ViewConfiguration on the first touch.
     */
    private float touchSlop = -1.0f;
    /**
     * Once set by a swipe, this blocks both the auto-hide and any further touch handling until the
     * next show().
     */
    private boolean dismissedByUser = false;

    public BusinessTipFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public BusinessTipFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessTipFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        // Clears any earlier swipe dismissal so this showing can be auto-hidden or swiped away
        // again.
        dismissedByUser = false;
        AnimatorListener animatorListener = new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation, View view) {
                // The auto-hide is posted only when the entry animation ends, so the 3000 ms delay
                // counts from the moment the tip is fully in place.
                Message message = Message.obtain();
                message.what = MSG_AUTO_HIDE;
                tipHandler.sendMessageDelayed(message, AUTO_HIDE_DELAY_MS);
            }

            @Override
            public void onAnimationStart(Animator animator, View view) {
                setVisibility(VISIBLE);
            }
        };

        // The start offset is minus the sum of the height and the AddressLayer getColor value. For
        // example, a height of 120 px and a value of 60 give -180, and the view slides from -180
        // to 0 over 400 ms.
        int translationY = getHeight();
        translationY += ServiceLayer.getService(AddressLayer.class).getColor(getContext());
        translationY *= -1;

        showAnimator = SofaAnimatorCompat.play(this).translateY(translationY, 0)
                .accelerate()
                .duration(ANIMATION_DURATION_MS)
                .withListener(animatorListener)
                .build();
        showAnimator.start();

    }

    /**
     * Slides back up to the same offset that show() starts from, and only becomes GONE once the
     * animation ends.
     */
    public void hide() {
        AnimatorListener animatorListener = new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator, View view) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation, View view) {
                setVisibility(GONE);
            }
        };

        int translationY = getHeight();
        translationY += ServiceLayer.getService(AddressLayer.class).getColor(getContext());
        translationY *= -1;

        hideAnimator = SofaAnimatorCompat.play(this).translateY(0, translationY)
                .decelerate()
                .duration(ANIMATION_DURATION_MS)
                .withListener(animatorListener)
                .build();
        hideAnimator.start();
    }

    public void setModel(@NonNull AlertStructEntity alertStruct) {
        // Before onFinishInflate has found both views, or if either id is absent, the model is
        // ignored.
        if (titleView == null || messageView == null) {
            return;
        }

        int type;

        // A null or empty subtitle selects the one-line layout.
        if (TextUtils.isEmpty(alertStruct.subTitle)) {
            type = TYPE_SINGLE_LINE;
        } else {
            type = TYPE_TWO_LINES;
        }


        switch (type) {
            case TYPE_SINGLE_LINE:
                bindSingleLine(titleView, messageView, alertStruct);
                break;
            case TYPE_TWO_LINES:
                bindTwoLines(titleView, messageView, alertStruct);
                break;
            default:
                bindSingleLine(titleView, messageView, alertStruct);
                break;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.tv_business_tip_title);
        messageView = findViewById(R.id.tv_business_tip_msg);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending message keeps the handler from calling hide() after detach. Any
        // animator that is still running is stopped as well.
        setVisibility(View.GONE);
        tipHandler.removeMessages(MSG_AUTO_HIDE);

        if (showAnimator != null && showAnimator.isStarted()) {
            showAnimator.stop();
        }

        if (hideAnimator != null && hideAnimator.isStarted()) {
            hideAnimator.stop();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only if the last intercepted touch was within 3000 ms and the tip
        // has not already been swiped away. Otherwise the event is left unconsumed.
        boolean handleTouchEvent = System.currentTimeMillis() - lastTouchTime <= AUTO_HIDE_DELAY_MS && !dismissedByUser;
        if (!handleTouchEvent) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY() - touchDownY;
                // A negative moveY means the finger moved up. For example, a down at y=50 and a
                // move to y=20 give -30, which dismisses the tip if the slop is under 30.
                if (moveY < 0 && Math.abs(moveY) > touchSlop) {
                    tipHandler.removeMessages(MSG_AUTO_HIDE);
                    hide();
                    dismissedByUser = true;

                    // After dismissing, the method reports the event as not handled.
                    handleTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            default:
        }

        return handleTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The slop is read once and then reused for every later touch.
        if (touchSlop < 0.0f) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }

        lastTouchTime = System.currentTimeMillis();
        // Returning true intercepts every gesture, so child views never receive touches and each
        // event goes to this view's onTouchEvent.
        return true;
    }

    private static void bindSingleLine(TextView tvBusinessTipTitle, TextView tvBusinessTipMessage, AlertStructEntity alertStruct) {
        tvBusinessTipTitle.setVisibility(View.VISIBLE);
        tvBusinessTipMessage.setVisibility(View.GONE);
        int topMargin = UiUtils.dip2px(tvBusinessTipTitle.getContext(), SINGLE_LINE_TITLE_MARGIN_DP);
        // The cast requires the title to sit in a ConstraintLayout; any other parent throws a
        // ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvBusinessTipTitle.getLayoutParams();
        layoutParams.setMargins(0, topMargin, 0, 0);
        tvBusinessTipTitle.setLayoutParams(layoutParams);
        tvBusinessTipTitle.setText(alertStruct.title);
    }

    private static void bindTwoLines(TextView tvBusinessTipTitle, TextView tvBusinessTipMessage, AlertStructEntity alertStruct) {
        tvBusinessTipTitle.setVisibility(View.VISIBLE);
        tvBusinessTipMessage.setVisibility(View.VISIBLE);
        int topMargin = UiUtils.dip2px(tvBusinessTipTitle.getContext(), TWO_LINE_TITLE_MARGIN_DP);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvBusinessTipTitle.getLayoutParams();
        layoutParams.setMargins(0, topMargin, 0, 0);
        tvBusinessTipTitle.setLayoutParams(layoutParams);
        tvBusinessTipTitle.setText(alertStruct.title);

        // The subtitle gets its own top margin of 29.5 dp, while the title in this layout uses 9
        // dp.
        topMargin = UiUtils.dip2px(tvBusinessTipMessage.getContext(), SUBTITLE_MARGIN_DP);
        layoutParams = (ConstraintLayout.LayoutParams) tvBusinessTipMessage.getLayoutParams();
        layoutParams.setMargins(0, topMargin, 0, 0);
        tvBusinessTipMessage.setLayoutParams(layoutParams);
        tvBusinessTipMessage.setText(alertStruct.subTitle);
    }

    @SuppressLint("HandlerLeak")
    private class TipHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The visibility and dismissal checks stop a late message from running the exit
            // animation on a tip that is already gone or was swiped away.
            if (msg.what == MSG_AUTO_HIDE && BusinessTipFrameLayout.this.getVisibility() == View.VISIBLE && !dismissedByUser) {
                hide();
            }
        }
    }
}
