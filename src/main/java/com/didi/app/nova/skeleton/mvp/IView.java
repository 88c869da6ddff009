/*
 * Base view half of the MVP pair. setup gives it the context, scope and presenter, and setView
 * gives it the root that the subclass builds in inflateView. Subclasses react through the empty
 * lifecycle and back hooks. The resource helpers read the context set by setup, so calling them
 * before setup throws a NullPointerException.
 */
package com.didi.app.nova.skeleton.mvp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.ScopeContext;

/**
 * The view half of an MvpComponent.
 */
public abstract class IView<P extends IPresenter> {

    private Context context;
    private ScopeContext scopeContext;
    private P presenter;
    private View view;

    public IView() {
    }

    /**
     * MvpComponent calls this before inflateView, so getContext and getPresenter already work
     * while inflating.
     */
    void setup(Context context, ScopeContext scopeContext, P presenter) {
        this.context = context;
        this.scopeContext = scopeContext;
        this.presenter = presenter;
    }

    /**
     * Set only after inflateView returns, so getView is null during inflation.
     */
    void setView(View view) {
        this.view = view;
    }

    /**
     * Inflates the view into the parent; a returned view that has no parent is added to it.
     */
    @NonNull
    protected abstract View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    public P getPresenter() {
        return presenter;
    }

    public ScopeContext getScopeContext() {
        return scopeContext;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    /**
     * Uses the Resources call without a theme, so themed colour state is not applied.
     */
    public int getColor(@ColorRes int resId) {
        return getResources().getColor(resId);
    }

    /**
     * Like getColor, resolves without a theme.
     */
    public Drawable getDrawable(@DrawableRes int resId) {
        return getResources().getDrawable(resId);
    }

    public View getView() {
        return view;
    }

    protected void onCreate() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    /**
     * MvpComponent asks the view only after the presenter declines; return true to consume back.
     */
    public boolean onHandleBack() {
        return false;
    }
}
