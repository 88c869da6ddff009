/*
 * Holds one value with a version counter and delivers it to lifecycle-aware observers keyed by
 * their action. setValue bumps the version and pushes to every active observer; each
 * ObserverSubscription remembers the last version it saw, so a paused observer is skipped and
 * later caught up with only the newest value. subscribe ties each observer to its scope's
 * lifecycle callbacks.
 */
package com.didi.app.nova.skeleton.repo;

import com.didi.app.nova.skeleton.ILive;
import com.didi.app.nova.skeleton.IScopeLifecycle;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.hotpatch.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 值的持有者
 */
final class LiveValueHolder<T> {
    /**
     * Starting version for both holder and observers; while they are equal nothing is delivered,
     * so no observer fires before the first setValue.
     */
    static final int NO_VERSION = -1;
    private static final Object UNSET = new Object();

    private Object value;
    private int version;
    /**
     * Keyed by action, so subscribing the same action twice reuses one entry; the concurrent map
     * lets a callback unsubscribe mid-iteration.
     */
    private ConcurrentHashMap<Action, ObserverSubscription> observers;

    LiveValueHolder() {
        value = UNSET;
        version = NO_VERSION;
        observers = new ConcurrentHashMap<>();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 更新值
     */
    public void setValue(T value) {
        version++;
        this.value = value;

        notifyObservers(null);
    }

    public T getValue() {
        // Maps the unset sentinel to null, so an unset holder and a stored null look alike here;
        // getVersion of -1 tells them apart.
        return (T) (value != UNSET ? value : null);
    }

    public int getVersion() {
        return version;
    }

    /**
     * 将一个 Observer 与 页面生命周期结合并进行处理
     */
    public Subscription subscribe(ScopeContext scopeContext, Action<T> action) {
        // A destroyed scope gets a subscription that never delivers and is not stored.
        if (scopeContext.getLiveHandler().isDestroyed()) {
            return new NoOpSubscription();
        } else if (observers.containsKey(action)) {
            return observers.get(action);
        }

        ObserverSubscription observer = new ObserverSubscription(action);
        observers.put(action, observer);
        // Observers start inactive, so this delivers the current value at once only if the scope
        // is already active.
        observer.activeChange(scopeContext.getLiveHandler().isActive());

        // Create, start and resume activate the observer; pause and stop deactivate it; destroy
        // also removes it from the map.
        scopeContext.addObserver(new IScopeLifecycle() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onCreate(ILive live) {
                observer.activeChange(true);
            }

            @Override
            public void onStart(ILive live) {
                observer.activeChange(true);
            }

            @Override
            public void onResume(ILive live) {
                observer.activeChange(true);
            }

            @Override
            public void onPause(ILive live) {
                observer.activeChange(false);
            }

            @Override
            public void onStop(ILive live) {
                observer.activeChange(false);
            }

            @Override
            public void onDestroy(ILive live) {
                observer.activeChange(false);
                observer.unsubscribe();
            }
        });

        return observer;
    }

    private void notifyObservers(ObserverSubscription observer) {
        if (observer == null) {
            for (Map.Entry<Action, ObserverSubscription> entry : observers.entrySet()) {
                notifyObserver(entry.getValue());
            }
        } else {
            notifyObserver(observer);
        }
    }

    private void notifyObserver(ObserverSubscription observer) {
        // Inactive observers are skipped here and caught up later through activeChange.
        if (!observer.active) {
            return;
        }
        // Example: two setValue calls while paused raise version to 1; on resume the observer at
        // -1 gets the version 1 value once, and a later activation finds 1 >= 1.
        if (observer.version >= version) {
            return;
        }
        observer.version = version;

        if (!UNSET.equals(value)) {
            // Dispatches by callback shape; Action2 and Action3 also receive this subscription so
            // they can unsubscribe themselves.
            if (observer.action instanceof Action1) {
                ((Action1) observer.action).call(value);
            } else if (observer.action instanceof Action2) {
                ((Action2) observer.action).call(value, observer);
            } else if (observer.action instanceof Action3) {
                ((Action3) observer.action).invoke(value, observer);
            } else{
                ((Action1) observer.action).call(value);
            }
        }
    }

    /**
     * 空订阅，当页面前台走完生命周期时候
     * 只能傻乎乎的返回这个
     * 不过其内部的方法也都是 NO_OP
     */
    class NoOpSubscription implements Subscription {

        NoOpSubscription() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public boolean isUnsubscribed() {
            return false;
        }

        @Override
        public void unsubscribe() {
        }

        @Override
        public void activeChange(boolean active) {
        }
    }

    /**
     * 一个可感知生命周期的 Observer 对象
     */
    class ObserverSubscription implements Subscription {

        /**
         * 该 Observer 是否可用
         * 页面走向 onCreate/onStart/onResume 为可用
         * 页面走向 onPause/onStop/onDestroy 为不可用
         */
        boolean active;
        public int version;

        final Action action;

        ObserverSubscription(Action action) {
            this.action = action;
            version = NO_VERSION;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        /**
         * 是否已经进行取消订阅
         */
        @Override
        public boolean isUnsubscribed() {
            // Membership in the shared map is the only subscription state, so onDestroy and
            // unsubscribe both end delivery.
            return observers.get(action) == null;
        }

        /**
         * 进行取消订阅
         */
        @Override
        public void unsubscribe() {
            if (!isUnsubscribed()) {
                observers.remove(action);
            }
        }

        /**
         * activeChange 可以用于控制是否接收数据
         */
        @Override
        public void activeChange(boolean active) {
            // 订阅取消，不通知
            if (isUnsubscribed()) {
                return;
            }
            // 状态未变化，不通知
            if (active == this.active) {
                return;
            }
            this.active = active;
            // 取消暂停的时候，为订阅更新数据
            if (this.active) {
                // Only a change to active pushes, and only to this observer, delivering a value it
                // has not yet seen.
                notifyObservers(this);
            }
        }
    }

}
