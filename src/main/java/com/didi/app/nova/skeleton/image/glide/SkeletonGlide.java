/*
 * Keeps one request tree node per ScopeContext and hands out that node's Glide RequestManager.
 * init stores the application context and must run before the first node is built. The first
 * with() for a scope creates the node and registers a scope observer whose onDestroy drops the map
 * entry, so a later with() for that scope builds a fresh node. Scopes are held as weak keys, so an
 * entry also goes once its scope is otherwise unreachable.
 */
package com.didi.app.nova.skeleton.image.glide;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.didi.app.nova.skeleton.ILive;
import com.didi.app.nova.skeleton.IScopeLifecycle;
import com.didi.app.nova.skeleton.ScopeContext;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One Glide RequestManager per scope, started, stopped and cleared with the scope.
 */
public final class SkeletonGlide {

    private static Context applicationContext;
    /**
     * Static and shared by every caller; weak keys do not keep scopes alive.
     */
    private static final Map<ScopeContext, SkeletonRequestTreeNode> NODES = new WeakHashMap<>();

    private SkeletonGlide() {
    }

    public static void init(Context context) {
        // Falls back to the given context when it has no application context.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static RequestManager with(final ScopeContext scopeContext) {
        SkeletonRequestTreeNode node = NODES.get(scopeContext);
        if (node == null) {
            // Checked only when a node must be built, so scopes already in the map are served
            // without it.
            if (applicationContext == null) {
                throw new IllegalStateException("Fly.setup was not called");
            }
            node = new SkeletonRequestTreeNode(scopeContext, applicationContext);
            NODES.put(scopeContext, node);
            scopeContext.addObserver(new IScopeLifecycle() {
                @Override
                public void onCreate(ILive live) {
                }

                @Override
                public void onStart(ILive live) {
                }

                @Override
                public void onResume(ILive live) {
                }

                @Override
                public void onPause(ILive live) {
                }

                @Override
                public void onStop(ILive live) {
                }

                @Override
                public void onDestroy(ILive live) {
                    // Only the map entry is dropped here; the other lifecycle events are ignored.
                    NODES.remove(scopeContext);
                }
            });
        }
        return node.getRequestManager();
    }
}
