/*
 * ButterKnife binder for AddressEditPage. The constructor looks up fl_address_info_container in
 * the source view and stores it in the page's mAddressEditContainer. unbind clears that field and
 * drops the page reference.
 */
package com.didi.soda.address.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

public class AddressEditPage_ViewBinding<T extends AddressEditPage> implements Unbinder {
  protected T target;

  @UiThread
  public AddressEditPage_ViewBinding(T target, View source) {
    this.target = target;

    target.mAddressEditContainer = Utils.findRequiredViewAsType(source, R.id.fl_address_info_container, "field 'mAddressEditContainer'", FrameLayout.class);
    // 热补丁占位引用，不会执行
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {
      }
    }
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddressEditContainer = null;

    this.target = null;
  }
}
