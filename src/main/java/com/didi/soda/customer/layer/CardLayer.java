/*
 * Collapses and expands a header container above a scrolling root view by sliding the container up
 * and shrinking the root's top padding, either at once or through a ScrollOffsetController
 * animator. attachViews stores both views and, after layout, measures the header and derives the
 * full slide distance; until then headerHeight stays 0 and every setVisible or setLoading call
 * returns without effect. showPage passes offsets to the controller, whose EdgeChecker callbacks
 * trigger collapse (setLoading) and expand (setVisible). release and reload pause and resume the
 * view changes, and show clears the measured state.
 */
package com.didi.soda.customer.layer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.page.ScrollOffsetController;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.AddressLayer;
import com.didi.soda.onesdk.layer.serviceinterface.PageLayer;

public class CardLayer implements PageLayer {

    /**
     * Measured header height in pixels; 0 means not measured yet or cleared by show, and blocks
     * both transitions. It is also the value getState returns and the full extra padding.
     */
    private int headerHeight = 0;

    /**
     * Distance the container slides up when fully collapsed: headerHeight plus the AddressLayer
     * service value, so 200 and 60 end the container at -260 pixels.
     */
    private int maxTranslation = 0;

    /**
     * True while the header is open; isEmpty reports it, and each transition flips it before any
     * animation, so a second request in the same direction is ignored.
     */
    private boolean expanded = true;

    /**
     * Set by release and cleared by reload; while true, transitions adjust flags but move no
     * views.
     */
    private boolean paused = false;

    /**
     * Becomes true once setVisible passes its guards, even while paused, and is never reset here;
     * isShowing reports it.
     */
    private boolean touched = false;

    private ViewGroup container;

    /**
     * Last started animator; while it runs, setVisible and setLoading both return at once.
     */
    private ValueAnimator animator;

    private int paddingTop;

    private ViewGroup rootView;

    private ScrollOffsetController scrollController = new ScrollOffsetController();

    /**
     * Each callback may start a transition and only then reads expanded, so the answer already
     * reflects the change: an open header asked canScrollUp collapses and returns false.
     */
    private ScrollOffsetController.EdgeChecker edgeChecker = new ScrollOffsetController.EdgeChecker() {

        @Override
        public boolean canScrollUp() {
            if (expanded) {
                setLoading(true);
            }
            return expanded;
        }

        @Override
        public boolean canScrollDown() {
            // canScrollDown returns true only if expanded actually became true, which does not
            // happen while paused or during a running animation.
            if (!expanded) {
                setVisible(true);
            }
            return expanded;
        }
    };

    @Override
    public void initView(Context context, boolean hasExCardData) {
        // nothing.
    }

    @Override
    public void attachViews(final ViewGroup root, @NonNull final ViewGroup parent) {
        if (root == null || parent == null) {
            throw new IllegalArgumentException("Bind params cant be null.");
        }
        rootView = root;
        container = parent;
        // Measurement is posted so the parent has been laid out and getHeight returns its real
        // size.
        parent.post(new Runnable() {
            @Override
            public void run() {
                // A later attachViews or show replaces or clears container, so a post from an
                // earlier attach does nothing.
                if (container != parent) {
                    return;
                }
                headerHeight = parent.getHeight();
                maxTranslation = headerHeight + ServiceLayer.getService(AddressLayer.class)
                        .getColor(AppContextHolder.getAppContext());
                paddingTop = rootView.getPaddingTop();
                // Starts open: root padding is the full header height on top of the original
                // padding.
                scrollController.applyPadding(rootView, paddingTop, headerHeight);
            }
        });

    }

    @Override
    public void refresh() {
        // nothing.
    }

    @Override
    public void show() {
        // With height and container cleared, the following setVisible and all later transitions
        // return early until attachViews measures again.
        headerHeight = 0;
        maxTranslation = 0;
        container = null;
        setVisible(false);
    }

    @Override
    public void hide() {
        // nothing.
    }

    @Override
    public void release() {
        paused = true;
    }

    @Override
    public void reload() {
        paused = false;
    }

    @Override
    public void showPage(int page) {
        scrollController.updateOffset(page, edgeChecker);
    }

    @Override
    public void setVisible(boolean applyAnim) {
        // Ignored before measurement, when already open, or mid-animation.
        if (headerHeight == 0 || expanded || (animator != null && animator.isRunning())) {
            return;
        }
        touched = true;

        // While paused the request is recorded in touched, but expanded stays false, so a later
        // call can still expand.
        if (paused) {
            return;
        }

        expanded = true;
        if (applyAnim) {
            // Each frame sets padding to headerHeight*(1-value) and translation to
            // -maxTranslation*value; with height 200, max 260 and value 0.25 that is padding 150
            // and translation -65.
            animator = scrollController.createAnimator(true, new ValueAnimator
                    .AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    int padding = (int) (getState() - getState() * value);
                    scrollController.applyPadding(rootView, paddingTop, padding);
                    applyTranslation(value);
                }
            });
            animator.start();
        } else {
            // Without animation the open state is applied directly: full padding and the config's
            // start value.
            scrollController.applyPadding(rootView, paddingTop, headerHeight);
            applyTranslation(scrollController.getConfig().startValue);
        }
    }

    @Override
    public void setLoading(boolean applyAnim) {
        if (headerHeight == 0 || !expanded || (animator != null && animator.isRunning())) {
            return;
        }
        // Unlike setVisible, the flag clears before the paused check, so a paused collapse still
        // counts as done and later collapse requests are ignored until an expand.
        expanded = false;

        if (paused) {
            return;
        }
        expanded = false;
        if (applyAnim) {
            animator = scrollController.createAnimator(false, new ValueAnimator
                    .AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    int padding = (int) (getState() - getState() * value);
                    scrollController.applyPadding(rootView, paddingTop, padding);
                    applyTranslation(value);
                }
            });
            animator.start();
        } else {
            // Closed state: translation at the config's end value and no padding beyond
            // paddingTop.
            applyTranslation(scrollController.getConfig().endValue);
            scrollController.applyPadding(rootView, paddingTop, 0);
        }

    }

    @Override
    public int getState() {
        return headerHeight;
    }

    @Override
    public boolean isEmpty() {
        return  expanded;
    }

    @Override
    public boolean isShowing() {
        return touched;
    }

    private void applyTranslation(final float rate) {
        // Negative so the container moves up; invalidate and requestLayout make the view redraw
        // and relayout at the new offset.
        container.setTranslationY(maxTranslation * rate * -1);
        container.invalidate();
        container.requestLayout();
    }
}
