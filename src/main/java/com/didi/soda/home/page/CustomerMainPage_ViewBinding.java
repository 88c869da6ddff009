/*
 * Looks up CustomerMainPage's six bound views by id under a source view, assigns them to the
 * page's package-access fields and clears them on unbind. Each lookup uses
 * Utils.findRequiredViewAsType, which throws when the view is missing or of the wrong type. So
 * construction either fills all six fields or stops at the first failing lookup, leaving the
 * earlier fields set. A second unbind call throws IllegalStateException because target has already
 * been set to null.
 */
package com.didi.soda.home.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

public class CustomerMainPage_ViewBinding<T extends CustomerMainPage> implements Unbinder {
  protected T target;

  @UiThread
  public CustomerMainPage_ViewBinding(T target, View source) {
    this.target = target;

    target.mMainPageContainer = Utils.findRequiredViewAsType(source, R.id.main_page_container, "field 'mMainPageContainer'", ViewGroup.class);
    target.mFeedContainer = Utils.findRequiredViewAsType(source, R.id.fl_customer_feed_container, "field 'mFeedContainer'", FrameLayout.class);
    target.mTitleBarContainer = Utils.findRequiredViewAsType(source, R.id.title_bar_container, "field 'mTitleBarContainer'", ViewGroup.class);
    target.mWebRecContainer = Utils.findRequiredViewAsType(source, R.id.fl_home_web_rec_container, "field 'mWebRecContainer'", ViewGroup.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.customer_page_main_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.customer_page_main_navigation, "field 'mNavigationView'", NavigationView.class);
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

    target.mMainPageContainer = null;
    target.mFeedContainer = null;
    target.mTitleBarContainer = null;
    target.mWebRecContainer = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;

    // Clearing target last is what makes the null check above reject a repeated unbind.
    this.target = null;
  }
}
