/*
 * Binds the name TextView and the icon ImageView of a side-menu row to a Holder's fields by view
 * id, and clears both on unbind. ButterKnife's findRequiredViewAsType throws during construction
 * if either view is missing or has the wrong type.
 */
package com.didi.soda.customer.component.sidemenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

public class SideMenuAdapter$Holder_ViewBinding<T extends SideMenuAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public SideMenuAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.iv_navigation_menu_name, "field 'mNameTv'", TextView.class);
    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.iv_navigation_menu_icon, "field 'mIconIv'", ImageView.class);
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind nulls target at its end, so a second call on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mNameTv = null;
    target.mIconIv = null;

    // Dropping the reference marks this binding as used up and lets the holder be collected.
    this.target = null;
  }
}
