/*
 * Ties AccountSecurityPage's mContainer to the fl_account_security_container view. The constructor
 * fetches it from the source view as a required FrameLayout. unbind nulls the field and drops the
 * target, so a repeated unbind fails with IllegalStateException.
 */
package com.didi.soda.customer.page.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.soda.customer.R;

public class AccountSecurityPage_ViewBinding<T extends AccountSecurityPage> implements Unbinder {
  protected T target;

  @UiThread
  public AccountSecurityPage_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_account_security_container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;

    this.target = null;
  }
}
