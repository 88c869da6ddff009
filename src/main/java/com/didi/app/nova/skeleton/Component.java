package com.didi.app.nova.skeleton;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * A piece of a page with the page's lifecycle. Components may hold child components.
 */
public abstract class Component {

    private ScopeContext scopeContext;
    private Context context;
    private int state = LiveHandler.INITIALIZED;
    private final List<Component> components = new ArrayList<>();

    public Component() {
    }

    public ScopeContext getScopeContext() {
        return scopeContext;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Adds a child; it catches up with this component's state at once.
     */
    public void addComponent(Component component) {
        if (component == null || components.contains(component)) {
            return;
        }
        components.add(component);
        if (scopeContext != null) {
            component.attach(context, scopeContext);
            component.moveTo(state);
        }
    }

    public void removeComponent(Component component) {
        if (components.remove(component)) {
            component.moveTo(LiveHandler.DESTROYED);
        }
    }

    public List<Component> getComponents() {
        return components;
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
     * Children are asked first, last added first.
     */
    public boolean onHandleBack() {
        for (int i = components.size() - 1; i >= 0; i--) {
            if (components.get(i).onHandleBack()) {
                return true;
            }
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Component component : new ArrayList<>(components)) {
            component.onActivityResult(requestCode, resultCode, data);
        }
    }

    void attach(Context context, ScopeContext scopeContext) {
        this.context = context;
        this.scopeContext = scopeContext;
        for (Component component : components) {
            component.attach(context, scopeContext);
        }
    }

    /**
     * Runs this component's own creation; MvpComponent builds its view and presenter here.
     */
    void performCreate() {
        onCreate();
    }

    void performStart() {
        onStart();
    }

    void performResume() {
        onResume();
    }

    void performPause() {
        onPause();
    }

    void performStop() {
        onStop();
    }

    void performDestroy() {
        onDestroy();
    }

    /**
     * Walks the lifecycle from the current state to the target one, children following.
     */
    void moveTo(int target) {
        if (state == LiveHandler.DESTROYED) {
            return;
        }
        if (state == LiveHandler.INITIALIZED && target != LiveHandler.INITIALIZED) {
            state = LiveHandler.CREATED;
            performCreate();
        }
        if (target == LiveHandler.DESTROYED) {
            moveLevel(1);
            for (Component component : new ArrayList<>(components)) {
                component.moveTo(LiveHandler.DESTROYED);
            }
            state = LiveHandler.DESTROYED;
            performDestroy();
            return;
        }
        moveLevel(LifecycleSteps.level(target));
        for (Component component : new ArrayList<>(components)) {
            component.moveTo(target);
        }
    }

    private void moveLevel(int level) {
        int current = LifecycleSteps.level(state);
        if (current < 2 && level >= 2) {
            state = LiveHandler.STARTED;
            performStart();
            current = 2;
        }
        if (current < 3 && level >= 3) {
            state = LiveHandler.RESUMED;
            performResume();
        }
        if (current > 2 && level <= 2) {
            state = LiveHandler.PAUSED;
            performPause();
            current = 2;
        }
        if (current > 1 && level <= 1 && state != LiveHandler.CREATED) {
            state = LiveHandler.STOPPED;
            performStop();
        }
    }
}
