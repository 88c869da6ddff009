/*
 * Wires the views of an order list screen into fields of an OrderListView and clears them again.
 * The constructor looks up each required view by id under source, stores it on the target, and
 * hooks the back button to the target's onBackClicked through a debouncing listener. unbind then
 * nulls those fields, detaches that listener and drops the target, so it can succeed only once.
 */
package com.didi.order.component.orderlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalView;

public class OrderListView_ViewBinding<T extends com.didi.order.component.orderlist.OrderListView> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can take the click listener off the back button.
   */
  private View imageBackView;

  @UiThread
  public OrderListView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is not
    // found under source.
    view = Utils.findRequiredView(source, R.id.iv_common_title_bar_back, "field 'mImageBack' and method 'onBackClicked'");
    target.mImageBack = Utils.castView(view, R.id.iv_common_title_bar_back, "field 'mImageBack'", ImageView.class);
    imageBackView = view;
    // The debouncing listener drops quick repeated taps, so they do not each call onBackClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      {
        if (Boolean.FALSE) {
          try {
            System.out.println(Hack.class);
          } catch (Throwable e) {}
        }
      }

      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    // Each lookup below fails if its id is absent or the view has another type, so the layout must
    // contain all of them.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_title, "field 'mTitle'", TextView.class);
    target.mAbnormalView = Utils.findRequiredViewAsType(source, R.id.layout_order_list_abnormal, "field 'mAbnormalView'", AbnormalView.class);
    target.mEmptyOrderView = Utils.findRequiredViewAsType(source, R.id.rl_empty_order, "field 'mEmptyOrderView'", RelativeLayout.class);
    target.mEmptyOrderOpt = Utils.findRequiredViewAsType(source, R.id.tv_empty_order_opt, "field 'mEmptyOrderOpt'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.srv_order_list, "field 'mRecyclerView'", SodaRecyclerView.class);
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
    // A second unbind fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageBack = null;
    target.mTitle = null;
    target.mAbnormalView = null;
    target.mEmptyOrderView = null;
    target.mEmptyOrderOpt = null;
    target.mRecyclerView = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;

    this.target = null;
  }
}
