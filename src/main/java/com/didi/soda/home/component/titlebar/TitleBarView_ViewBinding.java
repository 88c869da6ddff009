/*
 * Binds TitleBarView's two fields to views found by id under a source view and clears them on
 * unbind. Utils.findRequiredViewAsType throws when a view is missing or of the wrong type, so a
 * completed construction leaves both fields non-null. unbind may run only once: a second call
 * throws IllegalStateException because target is already null.
 */
package com.didi.soda.home.component.titlebar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.beatles.im.access.exportUI.IMMessageEnterView;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

public class TitleBarView_ViewBinding<T extends TitleBarView> implements Unbinder {
  protected T target;

  @UiThread
  public TitleBarView_ViewBinding(T target, View source) {
    this.target = target;

    target.mIMMessageEnterView = Utils.findRequiredViewAsType(source, R.id.im_entrance_view, "field 'mIMMessageEnterView'", IMMessageEnterView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.login_icon_iv, "field 'mAvatarIv'", ImageView.class);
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

    target.mIMMessageEnterView = null;
    target.mAvatarIv = null;

    this.target = null;
  }
}
