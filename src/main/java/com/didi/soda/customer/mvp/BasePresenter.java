package com.didi.soda.customer.mvp;

import com.didi.nova.assembly.mvp.presenter.AssemblyPresenter;
import com.didi.soda.customer.component.base.BaseView;

/**
 * The presenter of a component.base.BaseView: an AssemblyPresenter whose adapter feeds the view's
 * list.
 */
public abstract class BasePresenter<V extends BaseView> extends AssemblyPresenter<V> {
}
