/*
 * Base for data repositories: each instance owns one LiveValueHolder, so setValue, getValue and
 * subscribe all share a single value and version. It also ties cancelable work to a scope's
 * lifetime through the scope's live handler, wrapping an Rpc in RpcCancelable first. onCreate and
 * onDestroy are empty hooks for subclasses to override.
 */
package com.didi.app.nova.skeleton.repo;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.Service;
import com.didi.app.nova.skeleton.tools.Cancelable;
import com.didi.hotpatch.Hack;
import com.didi.soda.marker.LegacyContract;
import com.didichuxing.foundation.rpc.Rpc;

public abstract class Repo<T> implements Service, LegacyContract {

    private LiveValueHolder<T> valueHolder = new LiveValueHolder<>();

    public Repo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 更新值,若符合条件，则通知之前监听的 Observer 对象进行分发
     */
    public void setValue(T value) {
        // Active subscribers are notified synchronously on the calling thread; paused ones receive
        // the newest value when they become active.
        valueHolder.setValue(value);
    }

    public T getValue() {
        return valueHolder.getValue();
    }

    protected void onCreate() {
    }

    protected void onDestroy() {

    }

    /**
     * 把可取消的任务(如 Rpc)绑定到 scope 上
     * 随着 scope 的销毁而取消
     */
    public void autoRelease(ScopeContext scope, Cancelable cancelable) {
        scope.getLiveHandler().bind(cancelable);
    }

    @Deprecated
    public void autoRelease(ScopeContext scope, Subscription subscription) {
    }

    /**
     * Adapts the Rpc so the live handler can cancel it like any other Cancelable.
     */
    public void autoRelease(ScopeContext scope, Rpc rpc) {
        autoRelease(scope, new RpcCancelable(rpc));
    }

    @Deprecated
    static class SubscriptionCancelable implements Cancelable {

        Subscription subscription;

        SubscriptionCancelable(Subscription subscription) {
            this.subscription = subscription;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void cancel() {
            subscription.unsubscribe();
        }
    }

    static class RpcCancelable implements Cancelable {

        Rpc rpc;

        RpcCancelable(Rpc rpc) {
            this.rpc = rpc;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void cancel() {
            rpc.cancel();
        }
    }

    /**
     * 注册数据变化监听者
     */
    public Subscription subscribe(ScopeContext scopeContext, Action<T> action) {
        // Subscribing the same action again returns its existing subscription; a destroyed scope
        // yields one that never delivers.
        return valueHolder.subscribe(scopeContext, action);
    }

}
