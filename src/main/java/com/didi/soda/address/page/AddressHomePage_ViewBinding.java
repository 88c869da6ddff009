/*
 * ButterKnife binder for AddressHomePage. The constructor finds the search, recommendation and
 * city feed FrameLayouts by id in the source view and assigns them to the page's fields. unbind
 * nulls all three and releases the page. Each lookup throws if the id is missing or the view is
 * not a FrameLayout, naming the field in the message.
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

public class AddressHomePage_ViewBinding<T extends AddressHomePage> implements Unbinder {
  protected T target;

  @UiThread
  public AddressHomePage_ViewBinding(T target, View source) {
    this.target = target;

    target.mAddressSearchContainer = Utils.findRequiredViewAsType(source, R.id.fl_search_top_container, "field 'mAddressSearchContainer'", FrameLayout.class);
    target.mRecommendAddressContainer = Utils.findRequiredViewAsType(source, R.id.fl_recommend_address_container, "field 'mRecommendAddressContainer'", FrameLayout.class);
    target.mCityFeedContainer = Utils.findRequiredViewAsType(source, R.id.fl_city_feed_container, "field 'mCityFeedContainer'", FrameLayout.class);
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
    // Guards against a second unbind, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddressSearchContainer = null;
    target.mRecommendAddressContainer = null;
    target.mCityFeedContainer = null;

    this.target = null;
  }
}
