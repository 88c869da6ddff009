/*
 * Binds SearchView's three fields to views in the given layout and routes clicks on the search and
 * back buttons to onConfirmClick and onBackClick through debouncing listeners. The two clicked
 * views are kept so that unbind can detach their listeners. unbind then nulls every field and the
 * target, and a second unbind throws IllegalStateException.
 */
package com.didi.soda.search.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.search.SearchViewCompat;
import com.didi.soda.customer.R;

public class SearchView_ViewBinding<T extends SearchView> implements Unbinder {
  protected T target;

  private View view2131495033;

  private View view2131494798;

  @UiThread
  public SearchView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail if an id is missing from source; the quoted text names the
    // field and method in that error.
    target.mInputSv = Utils.findRequiredViewAsType(source, R.id.sv_edit, "field 'mInputSv'", SearchViewCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mSearchTv' and method 'onConfirmClick'");
    target.mSearchTv = Utils.castView(view, R.id.tv_search, "field 'mSearchTv'", TextView.class);
    view2131495033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mBackTv' and method 'onBackClick'");
    target.mBackTv = Utils.castView(view, R.id.tv_back, "field 'mBackTv'", TextView.class);
    view2131494798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputSv = null;
    target.mSearchTv = null;
    target.mBackTv = null;

    // Listeners are removed from the views themselves, so those views no longer call into the
    // target after unbinding.
    view2131495033.setOnClickListener(null);
    view2131495033 = null;
    view2131494798.setOnClickListener(null);
    view2131494798 = null;

    this.target = null;
  }
}
