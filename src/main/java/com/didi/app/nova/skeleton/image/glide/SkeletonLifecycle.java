/*
 * Glide Lifecycle driven by explicit dispatch calls rather than by an Android component. It tracks
 * started and destroyed flags and forwards each transition to the registered listeners.
 */
package com.didi.app.nova.skeleton.image.glide;

import android.support.annotation.RestrictTo;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SkeletonLifecycle implements Lifecycle {

    /**
     * Weak keys let a listener be collected once nothing else holds it, even if removeListener is
     * never called.
     */
    private Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    private boolean started;
    private boolean destroyed;


    @Override
    public void addListener(LifecycleListener listener) {
        // A listener added late is brought to the current state at once: destroyed wins over
        // started, and a lifecycle that never started reports onStop.
        listeners.add(listener);
        if (destroyed) {
            listener.onDestroy();
        } else if (started) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    void dispatchStart() {
        started = true;
        // Iterating over a snapshot lets listeners add or remove themselves during the callback.
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onStart();
        }
    }

    void dispatchStop() {
        started = false;
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onStop();
        }
    }

    void dispatchDestroy() {
        destroyed = true;
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onDestroy();
        }
    }
}
