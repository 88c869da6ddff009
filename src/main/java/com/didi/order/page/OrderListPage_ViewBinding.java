/*
 * Binds the fl_order_list FrameLayout of an inflated page into OrderListPage.mContainer and clears
 * it on unbind. The lookup fails if the view is missing or of another type. A second unbind
 * throws, because the first one nulls the target.
 */
package com.didi.order.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

public class OrderListPage_ViewBinding<T extends OrderListPage> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListPage_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_order_list, "field 'mContainer'", FrameLayout.class);
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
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
