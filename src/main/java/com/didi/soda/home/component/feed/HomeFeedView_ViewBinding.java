/*
 * Fills HomeFeedView's four bound view fields from a source view and clears them on unbind. The
 * constructor fails at once if any id is missing or has another view type. unbind nulls the fields
 * and then the stored target, so a second unbind throws.
 */
package com.didi.soda.home.component.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalView;
import com.didi.soda.home.widget.HomeTouchInspectFrameLayout;

public class HomeFeedView_ViewBinding<T extends HomeFeedView> implements Unbinder {
    protected T target;

    @UiThread
    public HomeFeedView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or its view has a different class; the
        // quoted field name goes into that error message.
        target.mAbnormalView = Utils.findRequiredViewAsType(source, R.id.layout_home_abnormal, "field 'mAbnormalView'", AbnormalView.class);
        target.mHomeContentLayout = Utils.findRequiredViewAsType(source, R.id.layout_home_content, "field 'mHomeContentLayout'", HomeTouchInspectFrameLayout.class);
        target.mSodaRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mSodaRecyclerView'", SodaRecyclerView.class);
        target.mStickyHeaderContainer = Utils.findRequiredViewAsType(source, R.id.sticky_header_container, "field 'mStickyHeaderContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds target already null and throws instead of clearing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAbnormalView = null;
        target.mHomeContentLayout = null;
        target.mSodaRecyclerView = null;
        target.mStickyHeaderContainer = null;

        this.target = null;
    }
}
