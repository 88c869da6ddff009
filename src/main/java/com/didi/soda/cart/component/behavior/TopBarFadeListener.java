/*
 * Cross-fades two top bars with scroll progress and shifts the list's item spacing to match.
 * showView's alpha follows progress and hideView's alpha follows its complement. The decoration's
 * top and bottom offsets are recomputed before the list is asked to re-apply its decorations.
 */
package com.didi.soda.cart.component.behavior;

import android.view.View;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.cart.component.view.SpacingItemDecoration;

public class TopBarFadeListener implements ProgressListener {

    private View showView;
    private View hideView;
    private SodaRecyclerView recyclerView;
    private int baseOffset;
    private SpacingItemDecoration paddingAdjuster;
    private int scrollRange;

    public TopBarFadeListener(View showView, View hideView, SodaRecyclerView recyclerView, SpacingItemDecoration decoration, int scrollRange, int baseOffset) {
        this.showView = showView;
        this.hideView = hideView;
        this.recyclerView = recyclerView;
        this.baseOffset = baseOffset;
        this.paddingAdjuster = decoration;
        this.scrollRange = scrollRange;
    }

    @Override
    public void onProgressChanged(float progress) {
        // Offsets are updated only when both views exist, because the bottom offset needs both
        // heights; the decoration and list must then be non-null.
        if (showView != null && hideView != null) {
            // Top offset grows linearly, so a scrollRange of 200 at progress 0.5 gives 100.
            paddingAdjuster.setTopOffset((int) (scrollRange * progress));
            // At progress 1 this is baseOffset, and at 0 it is minus the height difference of the
            // bars, so heights 120 and 80 give -40.
            paddingAdjuster.setBottomOffset((int) (baseOffset * progress + (progress - 1) * (showView.getHeight() - hideView.getHeight())));
            recyclerView.invalidateItemDecorations();
        }

        if (showView != null) {
            showView.setAlpha(progress);
        }

        if (hideView != null) {
            hideView.setAlpha(1 - progress);
        }
    }
}
