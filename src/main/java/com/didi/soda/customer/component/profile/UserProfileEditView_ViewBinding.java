/*
 * Binds and clears the edit view's five widgets. The constructor looks up each ID under the
 * inflated root, casts it to the field's type and assigns it straight into the target's
 * package-private fields. unbind sets them all back to null and drops the target. A second unbind
 * throws IllegalStateException because the target is already null.
 */
package com.didi.soda.customer.component.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.CircleImageView;

public class UserProfileEditView_ViewBinding<T extends UserProfileEditView> implements Unbinder {
    protected T target;

    @UiThread
    public UserProfileEditView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an ID is missing from the layout or has another type, so
        // layout changes must keep these five IDs and types.
        target.mEditPhotoLayout = Utils.findRequiredViewAsType(source, R.id.ll_profile_edit_photo, "field 'mEditPhotoLayout'", LinearLayout.class);
        target.mPortraitIv = Utils.findRequiredViewAsType(source, R.id.ci_profile_edit_photo, "field 'mPortraitIv'", CircleImageView.class);
        target.mUserNickEv = Utils.findRequiredViewAsType(source, R.id.et_profile_edit_nick, "field 'mUserNickEv'", EditText.class);
        target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.title_bar_cancel, "field 'mCancelTv'", TextView.class);
        target.mActionTv = Utils.findRequiredViewAsType(source, R.id.title_bar_action, "field 'mActionTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditPhotoLayout = null;
        target.mPortraitIv = null;
        target.mUserNickEv = null;
        target.mCancelTv = null;
        target.mActionTv = null;

        this.target = null;
    }
}
