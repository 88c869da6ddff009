/*
 * Binds PhotoViewerView's annotated fields to views in an inflated layout and routes close-button
 * clicks to onCloseClick; unbind reverses each assignment. Every lookup is required, so a layout
 * missing one of the ids fails during construction with a message naming the field.
 */
package com.didi.soda.customer.pages.photoview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.photoview.container.CustomerViewPager;

public class PhotoViewerView_ViewBinding<T extends PhotoViewerView> implements Unbinder {
    protected T target;

    private View closeView;

    @UiThread
    public PhotoViewerView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_certification, "field 'mViewPager'", CustomerViewPager.class);
        // The close view is looked up once and serves as both the mBackImg field and the click
        // target.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'mBackImg' and method 'onCloseClick'");
        target.mBackImg = Utils.castView(view, R.id.iv_close, "field 'mBackImg'", ImageView.class);
        // Kept so unbind can detach the listener.
        closeView = view;
        // Debounced so that rapid repeated taps do not call onCloseClick several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleView = null;
        target.mViewPager = null;
        target.mBackImg = null;

        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
