/*
 * ButterKnife binder for DeliveryAddressListPage. The constructor finds fl_address_list_container
 * in the source view, throwing if it is absent or not a FrameLayout, and assigns it to
 * mAddressListContainer. unbind nulls that field and the page reference.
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

public class DeliveryAddressListPage_ViewBinding<T extends DeliveryAddressListPage> implements Unbinder {
  protected T target;

  @UiThread
  public DeliveryAddressListPage_ViewBinding(T target, View source) {
    this.target = target;

    target.mAddressListContainer = Utils.findRequiredViewAsType(source, R.id.fl_address_list_container, "field 'mAddressListContainer'", FrameLayout.class);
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
    // A repeated unbind is rejected because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddressListContainer = null;

    this.target = null;
  }
}
