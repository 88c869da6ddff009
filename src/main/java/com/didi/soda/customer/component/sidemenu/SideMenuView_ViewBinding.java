/*
 * Binds SideMenuView's RecyclerView field to its view by id and clears the field on unbind. The
 * constructor fails in findRequiredViewAsType when the id is missing or the view is not a
 * RecyclerView.
 */
package com.didi.soda.customer.component.sidemenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

public class SideMenuView_ViewBinding<T extends SideMenuView> implements Unbinder {
  protected T target;

  @UiThread
  public SideMenuView_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_customer_main_navigation_menus, "field 'mRecyclerView'", RecyclerView.class);
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind nulls target at its end, so a repeated call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;

    this.target = null;
  }
}
