/*
 * Links SettingMainPage's mSettingHomeContainer to the fl_setting_home_page_container view. The
 * constructor resolves it from the source view as a required FrameLayout. unbind clears that field
 * and the stored target, after which calling unbind again throws IllegalStateException.
 */
package com.didi.soda.customer.page.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.soda.customer.R;

public class SettingMainPage_ViewBinding<T extends SettingMainPage> implements Unbinder {
  protected T target;

  @UiThread
  public SettingMainPage_ViewBinding(T target, View source) {
    this.target = target;

    target.mSettingHomeContainer = Utils.findRequiredViewAsType(source, R.id.fl_setting_home_page_container, "field 'mSettingHomeContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSettingHomeContainer = null;

    this.target = null;
  }
}
