/*
 * Base presenter holding the context, scope and view that setup hands in, plus empty lifecycle,
 * back and activity-result hooks for subclasses to override.
 */
package com.didi.app.nova.skeleton.mvp;

import android.content.Context;
import android.content.Intent;

import com.didi.app.nova.skeleton.ScopeContext;

/**
 * The logic half of an MvpComponent; it reaches its view through getLogicView().
 */
public abstract class IPresenter<V extends IView> {

    private Context context;
    private ScopeContext scopeContext;
    private V logicView;

    public IPresenter() {
    }

    /**
     * Package-private, so only this package wires the presenter; the getters return null before it
     * runs.
     */
    void setup(Context context, ScopeContext scopeContext, V logicView) {
        this.context = context;
        this.scopeContext = scopeContext;
        this.logicView = logicView;
    }

    public V getLogicView() {
        return logicView;
    }

    public ScopeContext getScopeContext() {
        return scopeContext;
    }

    public Context getContext() {
        return context;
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
     * Return true to consume back; the default lets the press pass on.
     */
    public boolean onHandleBack() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
