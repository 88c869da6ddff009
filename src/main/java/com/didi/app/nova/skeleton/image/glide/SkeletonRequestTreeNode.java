/*
 * Binds one SkeletonRequestManager to a ScopeContext. Scope start, stop and destroy are forwarded
 * to a private SkeletonLifecycle that the manager listens to, while create, resume and pause are
 * ignored. The node also serves as the manager's tree node and reports no descendants.
 */
package com.didi.app.nova.skeleton.image.glide;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.didi.app.nova.skeleton.ILive;
import com.didi.app.nova.skeleton.IScopeLifecycle;
import com.didi.app.nova.skeleton.ScopeContext;

import java.util.Collections;
import java.util.Set;

class SkeletonRequestTreeNode implements RequestManagerTreeNode {

    private SkeletonRequestManager requestManager;

    private SkeletonLifecycle lifecycle = new SkeletonLifecycle();

    public SkeletonRequestTreeNode(ScopeContext context, Context applicationContext) {
        // The manager gets the application context, so its lifecycle comes only from the scope
        // events wired up below.
        requestManager = new SkeletonRequestManager(applicationContext, lifecycle, this);
        context.addObserver(new IScopeLifecycle() {
            @Override
            public void onCreate(ILive iLive) {
            }

            @Override
            public void onStart(ILive iLive) {
                lifecycle.dispatchStart();
            }

            @Override
            public void onResume(ILive iLive) {

            }

            @Override
            public void onPause(ILive iLive) {

            }

            @Override
            public void onStop(ILive iLive) {
                lifecycle.dispatchStop();
            }

            @Override
            public void onDestroy(ILive iLive) {
                lifecycle.dispatchDestroy();
            }
        });
        // A scope that is already active has passed its onStart, so the start is dispatched here;
        // without this the manager would stay stopped.
        if (context.getLiveHandler().isActive()) {
            lifecycle.dispatchStart();
        }
    }

    public SkeletonRequestManager getRequestManager() {
        return requestManager;
    }

    @Override
    public Set<RequestManager> getDescendants() {
        return Collections.emptySet();
    }
}
