package com.didi.soda.customer.component.base;

import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.SodaGridLayoutManager;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.SodaLinearLayoutManager;
import com.didi.soda.customer.mvp.BasePresenter;

/**
 * A component view over one layout (getLayoutId) holding a SodaRecyclerView: on create the list
 * gets a linear or grid layout manager, the presenter's adapter and the binders the view
 * registers.
 */
public abstract class BaseView<P extends BasePresenter> extends IView<P> {

    protected SodaRecyclerView mSodaRecyclerView;

    @LayoutRes
    protected abstract int getLayoutId();

    public abstract SodaRecyclerView generateSodaRecyclerView();

    public abstract void initItemBinders();

    protected boolean useLinearLayout() {
        return false;
    }

    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
    }

    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    @CallSuper
    protected void onCreate() {
        super.onCreate();
        mSodaRecyclerView = generateSodaRecyclerView();
        mSodaRecyclerView.setLayoutManager(useLinearLayout()
                ? new SodaLinearLayoutManager(getContext()) : new SodaGridLayoutManager(getContext()));
        mSodaRecyclerView.setAdapter(getPresenter().getRecyclerAdapter());
        setupSodaRecyclerView(mSodaRecyclerView);
        initItemBinders();
        mSodaRecyclerView.getWrapperAdapter().updateBinderColumnSum();
    }

    public void registerBinder(ItemBinder binder) {
        getPresenter().getRecyclerAdapter().registerBinder(binder);
    }

    public View findView(@IdRes int id) {
        return getView().findViewById(id);
    }
}
