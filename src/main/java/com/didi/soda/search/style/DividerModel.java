/*
 * Carries a divider's top and bottom padding in pixels and its color as a RecyclerModel; the
 * constructor only assigns the three public, mutable fields.
 */
package com.didi.soda.search.style;

import android.support.annotation.ColorInt;
import android.support.annotation.Px;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;

public class DividerModel implements RecyclerModel {

    @Px
    public int topPadding;

    @Px
    public int bottomPadding;

    @ColorInt
    public int color;

    public DividerModel(@Px int topPadding, @Px int bottomPadding, @ColorInt int color) {
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.color = color;
    }
}
