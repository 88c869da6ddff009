package com.didi.app.nova.skeleton;

import com.didi.app.nova.skeleton.tools.Cancelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a scope's lifecycle state, tells its observers of each step and cancels the tasks bound to
 * it when the scope is destroyed.
 */
public class LiveHandler implements ILive {

    static final int INITIALIZED = 0;
    static final int CREATED = 1;
    static final int STARTED = 2;
    static final int RESUMED = 3;
    static final int PAUSED = 4;
    static final int STOPPED = 5;
    static final int DESTROYED = 6;

    private final ILive owner;
    private int state = INITIALIZED;
    private final List<IScopeLifecycle> observers = new ArrayList<>();
    private final List<Cancelable> cancelables = new ArrayList<>();

    LiveHandler(ILive owner) {
        this.owner = owner;
    }

    /**
     * Active from create until pause, and again after a resume or restart.
     */
    @Override
    public boolean isActive() {
        return state == CREATED || state == STARTED || state == RESUMED;
    }

    @Override
    public boolean isDestroyed() {
        return state == DESTROYED;
    }

    int getState() {
        return state;
    }

    /**
     * Cancels the task when the scope is destroyed; at once if it already is.
     */
    public void bind(Cancelable cancelable) {
        if (cancelable == null) {
            return;
        }
        if (isDestroyed()) {
            cancelable.cancel();
        } else {
            cancelables.add(cancelable);
        }
    }

    public void unbind(Cancelable cancelable) {
        cancelables.remove(cancelable);
    }

    void addObserver(IScopeLifecycle observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    void removeObserver(IScopeLifecycle observer) {
        observers.remove(observer);
    }

    void dispatch(int newState) {
        if (isDestroyed()) {
            return;
        }
        state = newState;
        ILive live = owner != null ? owner : this;
        for (IScopeLifecycle observer : new ArrayList<>(observers)) {
            switch (newState) {
                case CREATED:
                    observer.onCreate(live);
                    break;
                case STARTED:
                    observer.onStart(live);
                    break;
                case RESUMED:
                    observer.onResume(live);
                    break;
                case PAUSED:
                    observer.onPause(live);
                    break;
                case STOPPED:
                    observer.onStop(live);
                    break;
                case DESTROYED:
                    observer.onDestroy(live);
                    break;
                default:
                    break;
            }
        }
        if (newState == DESTROYED) {
            observers.clear();
            List<Cancelable> tasks = new ArrayList<>(cancelables);
            cancelables.clear();
            for (Cancelable task : tasks) {
                task.cancel();
            }
        }
    }
}
