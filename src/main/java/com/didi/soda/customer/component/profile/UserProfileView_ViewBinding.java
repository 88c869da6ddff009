/*
 * Binds the header view's phone text and portrait by ID into its package-private fields, and
 * unbind nulls them again. A missing or wrongly typed ID fails in the constructor. Calling unbind
 * twice throws IllegalStateException because the target is already cleared.
 */
package com.didi.soda.customer.component.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.CircleImageView;

public class UserProfileView_ViewBinding<T extends UserProfileView> implements Unbinder {
    protected T target;

    @UiThread
    public UserProfileView_ViewBinding(T target, View source) {
        this.target = target;

        target.mUserPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_navigation_header_phone, "field 'mUserPhoneTv'", TextView.class);
        target.mUserPortraitIv = Utils.findRequiredViewAsType(source, R.id.ci_navigation_header_portrait, "field 'mUserPortraitIv'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target reference records whether the fields are bound, so it is checked before they
        // are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUserPhoneTv = null;
        target.mUserPortraitIv = null;

        this.target = null;
    }
}
