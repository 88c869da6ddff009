/*
 * Connects AboutPage's container field to its view. The constructor looks up fl_about_us_container
 * in the source view and stores it as a required FrameLayout. unbind clears that field and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.didi.soda.customer.page.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.soda.customer.R;

public class AboutPage_ViewBinding<T extends AboutPage> implements Unbinder {
  protected T target;

  @UiThread
  public AboutPage_ViewBinding(T target, View source) {
    this.target = target;

    target.mAboutUsContainer = Utils.findRequiredViewAsType(source, R.id.fl_about_us_container, "field 'mAboutUsContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAboutUsContainer = null;

    this.target = null;
  }
}
