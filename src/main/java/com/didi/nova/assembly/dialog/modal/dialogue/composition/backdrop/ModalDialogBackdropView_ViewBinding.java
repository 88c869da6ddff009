/*
 * Binding for ModalDialogBackdropView. The constructor finds the banner in the inflated source by
 * id and stores it in the view's field. The lookup fails with the quoted field name if the view is
 * missing or is not a Banner, and unbind nulls the field and the stored target.
 */
package com.didi.nova.assembly.dialog.modal.dialogue.composition.backdrop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.assemblyunit.R;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.banner.Banner;

public class ModalDialogBackdropView_ViewBinding<T extends ModalDialogBackdropView> implements Unbinder {
  protected T target;

  @UiThread
  public ModalDialogBackdropView_ViewBinding(T target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.nova_assembly_page_modal_dialogue_backdrop, "field 'mBanner'", Banner.class);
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
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBanner = null;

    this.target = null;
  }
}
