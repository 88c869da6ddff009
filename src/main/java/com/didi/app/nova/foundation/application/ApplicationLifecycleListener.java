package com.didi.app.nova.foundation.application;

import android.app.Application;
import android.content.res.Configuration;

/**
 * Receives the application's lifecycle calls; providers are found through the ServiceRegistry.
 */
public interface ApplicationLifecycleListener {
    void onCreate(Application application);

    void onTerminate(Application application);

    void onConfigurationChanged(Application application, Configuration configuration);

    void onLowMemory(Application application);

    void onTrimMemory(Application application, int level);
}
