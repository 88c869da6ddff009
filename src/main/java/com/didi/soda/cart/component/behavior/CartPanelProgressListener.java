/*
 * Maps a scroll progress value onto a TouchController: at exactly 0 it hides touch, at exactly 1
 * it shows it, and anywhere in between it clears flags and mode and sets coordinates from the
 * progress.
 */
package com.didi.soda.cart.component.behavior;

import com.didi.soda.cart.component.binder.TouchController;

public class CartPanelProgressListener implements ProgressListener {

    private TouchController panel;

    public CartPanelProgressListener(TouchController panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(float progress) {
        if (panel != null) {
            if (progress == 0) {
                panel.hideTouch();
            } else if (progress == 1) {
                panel.showTouch();
            } else {
                panel.setTouchFlags(0);
                panel.setTouchMode(0);
                // Y falls as X rises, so progress 0.25 gives Y 0.75 and X 0.25.
                panel.setTouchY(1 - progress);
                panel.setTouchX(progress);
            }
        }
    }
}
