/*
 * Connects MainActivity's two view fields to views in the inflated layout and clears them again.
 * The constructor looks up each id with findRequiredViewAsType, which fails if the view is absent
 * or of another type. unbind nulls the fields and can succeed only once per binding.
 */
package com.didi.soda.customer.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.skeleton.conductor.ChangeHandlerFrameLayout;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.dialog.CustomerDialogFrameLayout;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.customer_conductor_root_layout, "field 'mContainer'", ChangeHandlerFrameLayout.class);
    target.mLoadingRootLayout = Utils.findRequiredViewAsType(source, R.id.customer_loading_root_layout, "field 'mLoadingRootLayout'", CustomerDialogFrameLayout.class);
    if (Boolean.FALSE) {
        try {
            System.out.println(Hack.class);
        } catch (Throwable hack) {
        }
    }
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mLoadingRootLayout = null;
  }
}
