/*
 * Binds UserProfileEditPage's mUserProfileContainer to the fl_user_profile_container view. The
 * constructor fetches it from the source view as a required FrameLayout. unbind nulls the field
 * and drops the target, so calling unbind a second time throws IllegalStateException.
 */
package com.didi.soda.customer.page.userprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.soda.customer.R;

public class UserProfileEditPage_ViewBinding<T extends UserProfileEditPage> implements Unbinder {
  protected T target;

  @UiThread
  public UserProfileEditPage_ViewBinding(T target, View source) {
    this.target = target;

    target.mUserProfileContainer = Utils.findRequiredViewAsType(source, R.id.fl_user_profile_container, "field 'mUserProfileContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserProfileContainer = null;

    this.target = null;
  }
}
