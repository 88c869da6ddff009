/*
 * Turns a downward drag at the top of a SodaRecyclerView into a pull-to-refresh gesture. Touch
 * events record a pointer and a start point, tryStartDrag decides when the drag begins, and
 * settleHeader resizes the header container by half the drag distance. A small state machine held
 * in state (idle, dragging, released, refreshing) decides what happens when the finger lifts: a
 * partly shown header collapses, and a fully shown one animates to its full height and fires
 * onRefresh. Height changes run through one ValueAnimator at a time, and the animating flag stops
 * drag resizing while it runs. Each lifecycle step is forwarded to the header view and to the
 * refresh listener.
 */
package com.didi.app.nova.support.view.recyclerview.view.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.didi.app.nova.support.view.recyclerview.view.RefreshHeaderLayout;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;

public class SodaRVPullToRefreshHelper extends TouchDragHelper implements SodaRecyclerView.PullToRefreshLifeCallBack {

    /**
     * Released means the header has been dragged to at least its own height, so lifting the finger
     * will start a refresh.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_RELEASED = 2;
    private static final int STATE_REFRESHING = 3;

    private int state = STATE_IDLE;

    private boolean pullToRefreshEnabled;
    private View headerView;
    private RefreshHeaderLayout headerContainer;

    /**
     * Pointer whose movement drives the drag; INVALID_POINTER_ID between gestures makes
     * onTouchEvent ignore events.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Allowed drag directions as ItemTouchHelper flags; only DOWN is set, so a drag starts and
     * grows only downward.
     */
    private int directionMask = ItemTouchHelper.DOWN;

    private ValueAnimator animator;

    private SodaRecyclerView.PullToRefreshListener refreshListener;
    /**
     * True while a height animation runs; settleHeader ignores finger movement meanwhile.
     */
    private boolean animating;
    /**
     * Container height when the current drag began; settleHeader adds the scaled offset to it, so
     * a drag started during a refresh grows from the header's current height.
     */
    private int startHeight;

    public SodaRVPullToRefreshHelper() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        switch (action) {
        // Record the start point and pointer; no drag starts yet.
        case MotionEvent.ACTION_DOWN:
            activePointerId = e.getPointerId(0);
            mInitialTouchX = e.getX();
            mInitialTouchY = e.getY();
            break;
        // The gesture ended, so settle whatever the header currently shows.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            setState(STATE_IDLE);
            break;
        // Other actions may start a drag once slop is passed; findPointerIndex returns -1 if the
        // pointer is gone, which tryStartDrag rejects.
        default:
            if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                final int index = e.findPointerIndex(activePointerId);
                tryStartDrag(action, e, index);
            }
            break;
        }
        // Returning true claims the gesture, so the RecyclerView sends the rest of its events to
        // onTouchEvent instead of scrolling.
        return isDragging();
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
        if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
            return;
        }
        final int action = MotionEventCompat.getActionMasked(e);
        final int pointerIndex = e.findPointerIndex(activePointerId);

        tryStartDrag(action, e, pointerIndex);

        boolean dragging = isDragging();
        if (!dragging) {
            return;
        }
        switch (action) {
        case MotionEvent.ACTION_MOVE:
            // Each move recomputes the offset from the fixed start point rather than adding
            // deltas, then resizes the header.
            if (pointerIndex >= 0) {
                computeDragOffset(e, directionMask, pointerIndex);
                settleHeader();
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:{
            final int upPointerIndex = MotionEventCompat.getActionIndex(e);
            final int upPointerId = e.getPointerId(upPointerIndex);
            // When the tracked finger lifts, tracking moves to the other finger: index 1 if the
            // lifted one was 0, else index 0.
            if (upPointerId == activePointerId) {
                final int newPointerIndex = upPointerIndex == 0 ? 1 : 0;
                activePointerId = e.getPointerId(newPointerIndex);
                computeDragOffset(e, directionMask, upPointerIndex);
            }
            break;
        }
        case MotionEvent.ACTION_UP:
        // Lifting the finger hands off to setState, which collapses or refreshes depending on how
        // far the header was pulled.
        case MotionEvent.ACTION_CANCEL:
            setState(STATE_IDLE);
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A child that takes over the touch stream ends the drag the same way a finger lift does.
        if (disallowIntercept) {
            setState(STATE_IDLE);
        }

    }

    private boolean isDragging() {
        // Released still counts as dragging: the finger is down, only the header is past full
        // height.
        return state == STATE_DRAGGING || state == STATE_RELEASED;
    }

    /**
     * The offset is measured from the recorded start point and clamped to the allowed directions.
     * With only DOWN set, moving 30 px right and 20 px up gives mDx 0 (cut by both horizontal
     * checks) and mDy 0, while moving 40 px down keeps mDy at 40.
     */
    private void computeDragOffset(MotionEvent e, int flags, int pointerIndex) {
        final float x = e.getX(pointerIndex);
        final float y = e.getY(pointerIndex);

        mDx = x - mInitialTouchX;
        mDy = y - mInitialTouchY;

        if ((flags & ItemTouchHelper.LEFT) == 0) {
            mDx = Math.max(0, mDx);
        }
        if ((flags & ItemTouchHelper.RIGHT) == 0) {
            mDx = Math.min(0, mDx);
        }
        if ((flags & ItemTouchHelper.UP) == 0) {
            mDy = Math.max(0, mDy);
        }
        if ((flags & ItemTouchHelper.DOWN) == 0) {
            mDy = Math.min(0, mDy);
        }
    }

    /**
     * Starts a drag only on a move, outside an existing drag, when canPullToRefresh holds and the
     * finger has passed the touch slop on either axis. The larger axis picks the direction, which
     * must be in directionMask: with slop 8, dx 5 and dy 12 count as vertical and downward, so a
     * drag starts; dy -12 would be refused.
     */
    private boolean tryStartDrag(int action, MotionEvent e, int pointerIndex) {
        if (pointerIndex >= 0 && !isDragging()) {

            if (action == MotionEvent.ACTION_MOVE && canPullToRefresh()) {

                final float x = e.getX(pointerIndex);
                final float y = e.getY(pointerIndex);
                final float dx = x - mInitialTouchX;
                final float dy = y - mInitialTouchY;
                final float absDx = Math.abs(dx);
                final float absDy = Math.abs(dy);

                if (absDx < mSlop && absDy < mSlop) {
                    return false;
                }
                if (absDx > absDy) {
                    if (dx < 0 && (directionMask & ItemTouchHelper.LEFT) == 0)
                        return false;
                    if (dx > 0 && (directionMask & ItemTouchHelper.RIGHT) == 0)
                        return false;
                } else {
                    if (dy < 0 && (directionMask & ItemTouchHelper.UP) == 0)
                        return false;
                    if (dy > 0 && (directionMask & ItemTouchHelper.DOWN) == 0)
                        return false;
                }

                mDy = 0;
                mDx = 0;
                activePointerId = e.getPointerId(0);
                // Entering dragging captures startHeight and notifies the header through onStart.
                setState(STATE_DRAGGING);
                return true;
            }
        }
        return false;
    }

    private boolean canPullToRefresh() {
        // No pull while the list itself is being dragged, while it is disabled, without a header
        // view, or away from the top.
        return mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING &&
            mRecyclerView.isEnabled() &&
            pullToRefreshEnabled &&
            headerView != null &&
            isAtTop();
    }

    // An empty list counts as being at the top.
    private boolean isAtTop() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if(adapter != null && adapter.getItemCount() > 0) {
            View firstChild = mRecyclerView.getChildAt(0);
            // At the top means the first attached child is adapter position 0 and sits flush with
            // the header container's top.
            if (mRecyclerView.getChildLayoutPosition(firstChild) != 0
                    || firstChild.getTop() != headerContainer.getTop()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resizes the header to follow the finger at half speed and updates dragging or released from
     * the container's current height.
     */
    private void settleHeader() {
        if (animating) {
            return;
        }
        getDragOffset(mTmpPosition);
        float dy = mTmpPosition[1];
        int measuredHeight = headerContainer.getMeasuredHeight();
        int headerHeight = headerView.getMeasuredHeight();
        // An upward drag on a header that is already closed ends the pull.
        if (dy < 0 && state == STATE_DRAGGING && measuredHeight <= 0) {
            setState(STATE_IDLE);
            return;
        }
        // Full header height or more means a release will refresh.
        if (measuredHeight >= headerHeight) {
            setState(STATE_RELEASED);
        } else {
            setState(STATE_DRAGGING);
        }
        if (dy != 0) {
            // Half the drag distance, rounded, added to the starting height: startHeight 40 and dy
            // 101 give (int)(50.5 + 0.5) + 40 = 91.
            final int targetHeight = (int) (0.5f * (dy) + 0.5f) + startHeight;
            setHeaderHeight(targetHeight);
            onMove(false, false, targetHeight);
        }

    }

    private void getDragOffset(float[] position) {
        // Axes outside directionMask read as a zero offset.
        if ((directionMask & (ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT)) != 0) {
            position[0] = mDx;
        } else {
            position[0] = 0f;
        }
        if ((directionMask & (ItemTouchHelper.UP | ItemTouchHelper.DOWN)) != 0) {
            position[1] = mDy;
        } else {
            position[1] = 0f;
        }
    }

    /**
     * Only real changes act. A move to idle while the header is still open leaves state unchanged:
     * onSettle starts an animation, and its end listener sets the state once the height is back at
     * 0 or at full header height.
     */
    private void setState(int state) {
        if (this.state != state) {
            switch (state) {
            case STATE_IDLE:
                if (headerContainer.getLayoutParams().height != 0) {
                    onSettle();
                    return;
                }
                break;
            case STATE_DRAGGING:
                // Going back from released to dragging keeps the original startHeight, so the
                // header doesn't jump.
                if (this.state != STATE_RELEASED) {
                    startHeight = headerContainer.getMeasuredHeight();
                    onStart(false, startHeight);
                }
                break;
            case STATE_REFRESHING:
                break;

            }
            this.state = state;
        }
    }

    /**
     * Chooses the settle animation from the current state; in refreshing or idle the header stays
     * as it is.
     */
    private void onSettle() {
        switch (state) {
        case STATE_DRAGGING:
            animateCollapse(300);
            break;
        case STATE_RELEASED:
            animateToRefreshing();
            break;
        default:
            break;
        }
    }

    private void animateCollapse(int duration) {
        int measuredHeight = headerContainer.getMeasuredHeight();
        // Collapse animates to 0 and ends in idle.
        startHeightAnimation(duration, new DecelerateInterpolator(), measuredHeight, 0, STATE_IDLE);
    }

    private void animateToRefreshing() {
        // The header hears about the release before the animation to full height; onRefresh fires
        // only when that animation ends.
        onRelease();
        int headerHeight = headerView.getMeasuredHeight();
        int measuredHeight = headerContainer.getMeasuredHeight();
        startHeightAnimation(300, new DecelerateInterpolator(), measuredHeight, headerHeight, STATE_REFRESHING);

    }

    private void startHeightAnimation(int duration, Interpolator interpolator, int startValue, int endValue,
                                      int targetState) {
        // Set before the start so move events are ignored from now on.
        animating = true;
        // A running animator loses its listeners before cancel, so its end callback can't apply an
        // old target state.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = new ValueAnimator();
        animator.setIntValues(startValue, endValue);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(updateListener);
        animator.addListener(new RefreshAnimatorListener(targetState));
        animator.start();
    }

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }

        @Override
        public void onAnimationUpdate(final ValueAnimator animator) {
            // Each frame writes the animated height; the header gets onMove with animating set to
            // true only while the state is still dragging or released.
            final int value = (Integer) animator.getAnimatedValue();
            setHeaderHeight(value);
            if (state == STATE_DRAGGING || state == STATE_RELEASED)
                onMove(false, true, value);
        }
    };

    /**
     * The height goes into the layout params and takes effect on the next layout pass.
     */
    private void setHeaderHeight(int height) {
        headerContainer.getLayoutParams().height = height;
        headerContainer.requestLayout();
    }

    public void setPullToRefreshEnable(boolean enable) {
        this.pullToRefreshEnabled = enable;
    }

    /**
     * setState and isAtTop use the container without a null check, so it must be set before touch
     * events arrive.
     */
    public void setPullToRefreshContainer(RefreshHeaderLayout container) {
        this.headerContainer = container;
    }

    public void setPullToRefreshHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public boolean canLoadMore() {
        // Loading more is allowed only when no pull gesture is in progress.
        return state == STATE_IDLE || state == STATE_REFRESHING;

    }

    public void setPullToRefreshListener(SodaRecyclerView.PullToRefreshListener listener) {
        this.refreshListener = listener;

    }

    /**
     * Ends a refresh: tells the header it completed, then collapses over 400 ms; the end listener
     * resets the header and sets idle.
     */
    public void dismissPullToRefresh() {
        onComplete();
        animateCollapse(400);
    }

    @Override
    public void onStart(boolean showCenter, int moveHeight) {
        // The header view must implement PullToRefreshLifeCallBack or this cast throws
        // ClassCastException; the same holds for each forwarding method below.
        if (headerView != null) {
            ((SodaRecyclerView.PullToRefreshLifeCallBack) headerView).onStart(showCenter, moveHeight);
        }
    }

    @Override
    public void onMove(boolean centerShowed, boolean animating, int moveHeight) {
        if (headerView != null) {
            ((SodaRecyclerView.PullToRefreshLifeCallBack) headerView).onMove(centerShowed, animating, moveHeight);
        }
    }

    @Override
    public void onRefresh() {
        // The header is notified first, then the listener that should load data.
        if (headerView != null) {
            ((SodaRecyclerView.PullToRefreshLifeCallBack) headerView).onRefresh();
        }
        if (refreshListener != null) {
            refreshListener.onPullToRefresh();
        }

    }

    @Override
    public void onRelease() {
        if (headerView != null) {
            ((SodaRecyclerView.PullToRefreshLifeCallBack) headerView).onRelease();
        }
    }

    @Override
    public void onComplete() {
        if (headerView != null) {
            ((SodaRecyclerView.PullToRefreshLifeCallBack) headerView).onComplete();
        }
    }

    @Override
    public void onReset() {
        if (headerView != null) {
            ((SodaRecyclerView.PullToRefreshLifeCallBack) headerView).onReset();
        }
    }

    private class RefreshAnimatorListener implements Animator.AnimatorListener {

        private int targetState;

        public RefreshAnimatorListener(int targetState) {
            this.targetState = targetState;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // The final height is pinned before the state changes, so setState(STATE_IDLE) sees
            // height 0 and records idle instead of settling again.
            switch (targetState) {
            case STATE_IDLE:
                // Only a collapse from refreshing, as started by dismissPullToRefresh, resets the
                // header; a pull dropped while dragging does not.
                if (state == STATE_REFRESHING) {
                    onReset();
                }
                headerContainer.getLayoutParams().height = 0;
                headerContainer.requestLayout();
                break;
            case STATE_REFRESHING:
                // A refresh holds the container at the header's full height, then fires onRefresh.
                headerContainer.getLayoutParams().height = headerView.getMeasuredHeight();
                headerContainer.requestLayout();
                onRefresh();
                break;
            }
            setState(targetState);
            // Clearing the flag after setState lets the next move resize the header again.
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
            animating = true;
        }

    }

}
