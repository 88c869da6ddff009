/*
 * Ties app foreground and background notifications to a ScopeContext's lifecycle. attach wraps the
 * caller's RangeListener in a ForegroundStateListener and creates an observer that registers
 * itself on the scope. That observer adds the wrapper to the AppLifecycleManager singleton on each
 * resume and removes it on destroy. The wrapper logs every range start and end with both times and
 * whether the scope's live handler is active. It then forwards the call to the caller's listener
 * when one was given.
 */
package com.didi.soda.cart.component.lifecycle;

import com.didi.app.nova.skeleton.ILive;
import com.didi.app.nova.skeleton.IScopeLifecycle;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.soda.customer.app.AppLifecycleManager;
import com.didi.soda.customer.app.RangeListener;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.provider.log.Logger2;

public class CartLifecycleMonitor {

    /**
     * The new observer is not kept here; its own constructor hands it to the scope, so attach
     * needs no further call.
     */
    public static void attach(ScopeContext ctx, RangeListener listener) {
        new CartLifecycleObserver(ctx, new ForegroundStateListener(ctx, listener));
    }

    private static class CartLifecycleObserver implements IScopeLifecycle {
        private static final String TAG = "CartForegroundBackgroundMonitor";

        /**
         * Holds the wrapper passed in by attach; the same instance is added in onResume and
         * removed in onDestroy, so the removal matches the earlier add.
         */
        private RangeListener listener;

        private CartLifecycleObserver(ScopeContext scopeContext, ForegroundStateListener listener) {
            this.listener = listener;
            // Registering here is what connects the observer to the scope; without it none of the
            // callbacks below would run.
            scopeContext.addObserver(this);
        }

        @Override
        public void onCreate(ILive iLive) {
            Logger2.log(TAG, "onCreate");
        }

        @Override
        public void onStart(ILive iLive) {
            Logger2.log(TAG, "onStart");
        }

        @Override
        public void onResume(ILive iLive) {
            Logger2.log(TAG, "onResume");

            AppLifecycleManager lifecycleManager = AppLifecycleManager.getInstance();
            // Registration happens on resume rather than create, so the wrapper hears foreground
            // changes only after the scope first resumes; pause and stop leave it registered.
            lifecycleManager.addListener(listener);
        }

        @Override
        public void onPause(ILive iLive) {
            Logger2.log(TAG, "onPause");
        }

        @Override
        public void onStop(ILive iLive) {
            Logger2.log(TAG, "onStop");
        }

        @Override
        public void onDestroy(ILive iLive) {
            Logger2.log(TAG, "onDestroy");

            AppLifecycleManager lifecycleManager = AppLifecycleManager.getInstance();
            // Pairs with the add in onResume so the manager stops calling the wrapper, and through
            // it the caller's listener, once the scope is destroyed.
            lifecycleManager.removeListener(listener);
        }
    }

    /**
     * 绑定进出前后台状态监听
     */
    static class ForegroundStateListener implements RangeListener {

        private static final String TAG = "BoundForegroundBackgroundListener";

        private ScopeContext scopeContext;
        /**
         * May be null, in which case the wrapper only logs.
         */
        private RangeListener delegate;

        public ForegroundStateListener(ScopeContext scopeContext, RangeListener delegate) {
            this.scopeContext = scopeContext;
            this.delegate = delegate;
        }

        @Override
        public void onRangeStart(long currentForegroundTime, long lastBackgroundTime) {
            // The event is logged before the delegate runs, so the record is sent even if the
            // delegate throws; the scope's live handler is queried on every call.
            BusinessLog.LogBuilder.create()
                    .tag(TAG)
                    .message("BoundForegroundBackgroundListener --> onBecomeForeground")
                    .param("currentForegroundTime", currentForegroundTime)
                    .param("lastBackgroundTime", lastBackgroundTime)
                    .param("isLiveHandlerActive", scopeContext.getLiveHandler().isActive())
                    .build()
                    .send();

            if (delegate != null) {
                delegate.onRangeStart(currentForegroundTime, lastBackgroundTime);
            }

        }

        @Override
        public void onRangeEnd(long currentBackgroundTime, long lastForegroundTime) {
            BusinessLog.LogBuilder.create()
                    .tag(TAG)
                    .message("BoundForegroundBackgroundListener --> onBecomeBackground")
                    .param("currentBackgroundTime", currentBackgroundTime)
                    .param("lastForegroundTime", lastForegroundTime)
                    .param("isLiveHandlerActive", scopeContext.getLiveHandler().isActive())
                    .build()
                    .send();
            if (delegate != null) {
                delegate.onRangeEnd(currentBackgroundTime, lastForegroundTime);
            }
        }
    }
}
