/*
 * Counts started activities through the platform's lifecycle callbacks. The count going from 0 to
 * 1 marks a foreground start, and falling back to 0 marks a background start. Each is reported to
 * a copy of the listener list and then stamped as the new last time. register attaches to one
 * application at a time, and release detaches it and drops the listeners and the count.
 */
package com.didi.soda.customer.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the app comes to the foreground (onRangeStart(now, last time it went
 * to the background)) and goes to the background (onRangeEnd(now, last time it came to the
 * foreground)), from the count of started activities. Times are in seconds; a time not yet seen
 * is 0.
 */
public class AppLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();

    private final List<RangeListener> listeners = new ArrayList<>();

    private Application application;

    private int startedCount;

    private long lastForegroundTime;

    private long lastBackgroundTime;

    private AppLifecycleManager() {
    }

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Watches the application's activities; a second call for the same application does nothing.
     */
    public synchronized void register(Application application) {
        if (application == null || this.application == application) {
            return;
        }
        // Switching to another application goes through release, which also clears the listeners,
        // so listeners added before the switch must be added again.
        release();
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * init, registerListener and unregisterListener only delegate to register, addListener and
     * removeListener.
     */
    public void init(Application application) {
        register(application);
    }

    public synchronized void addListener(RangeListener listener) {
        // Null and already-added listeners are ignored, so each listener is called once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(RangeListener listener) {
        listeners.remove(listener);
    }

    public void registerListener(RangeListener listener) {
        addListener(listener);
    }

    public void unregisterListener(RangeListener listener) {
        removeListener(listener);
    }

    public synchronized void release() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
            application = null;
        }
        listeners.clear();
        // The saved times survive release, so after a later register the first start still reports
        // the last background time seen before.
        startedCount = 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            // Milliseconds are truncated to whole seconds, e.g. 5999 ms becomes 5.
            long now = System.currentTimeMillis() / 1000;
            for (RangeListener listener : snapshot()) {
                // E.g. gone to the background at 100 and back at 160 gives onRangeStart(160, 100);
                // lastForegroundTime becomes 160 only after the listeners ran.
                listener.onRangeStart(now, lastBackgroundTime);
            }
            lastForegroundTime = now;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop with no counted start, e.g. for an activity started before register or before
        // release reset the count, is dropped so the count never goes negative.
        if (startedCount <= 0) {
            return;
        }
        startedCount--;
        if (startedCount == 0) {
            long now = System.currentTimeMillis() / 1000;
            for (RangeListener listener : snapshot()) {
                listener.onRangeEnd(now, lastForegroundTime);
            }
            lastBackgroundTime = now;
        }
    }

    /**
     * Copied under the lock so a listener can add or remove listeners during its callback without
     * disturbing the loop; the callbacks themselves run outside the lock.
     */
    private synchronized List<RangeListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
