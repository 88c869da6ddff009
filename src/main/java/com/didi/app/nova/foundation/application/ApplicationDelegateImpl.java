/*
 * Fans Application lifecycle callbacks out to every ApplicationLifecycleListener registered
 * through the SPI ServiceLoader. onCreate must run first: it saves the Application and fills the
 * listener list, which each later callback walks in the same order, so a callback arriving before
 * onCreate reaches no listener.
 */
package com.didi.app.nova.foundation.application;

import android.app.Application;
import android.content.res.Configuration;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;
import java.util.Iterator;

public class ApplicationDelegateImpl implements ApplicationLifecycleListener {

    private Application mApplication;

    /**
     * Filled only in onCreate; each listener is added to it before its own onCreate runs.
     */
    private ArrayList<ApplicationLifecycleListener> mApplicationListener = new ArrayList<ApplicationLifecycleListener>();
    @Override
    public void onCreate(Application application) {
        mApplication = application;
        // Providers are created and started one at a time in discovery order, so an exception from
        // one listener's onCreate stops any later provider from being added or started.
        Iterator<ApplicationLifecycleListener> iterator = ServiceLoader.load(ApplicationLifecycleListener.class)
                .iterator();
        while (iterator.hasNext()){
            ApplicationLifecycleListener applicationLifecycle = iterator.next();
            mApplicationListener.add(applicationLifecycle);
            applicationLifecycle.onCreate(application);
        }

    }

    @Override
    public void onTerminate(Application application) {
        for (ApplicationLifecycleListener applicationLifecycle : mApplicationListener){
            // Passes the Application saved in onCreate, not this method's argument.
            applicationLifecycle.onTerminate(mApplication);
        }
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration configuration) {

        for (ApplicationLifecycleListener applicationLifecycle : mApplicationListener){
            applicationLifecycle.onConfigurationChanged(mApplication,configuration);
        }
    }

    @Override
    public void onLowMemory(Application application) {
        for (ApplicationLifecycleListener applicationLifecycle : mApplicationListener){
            applicationLifecycle.onLowMemory(mApplication);
        }
    }

    @Override
    public void onTrimMemory(Application application, int level) {
        for (ApplicationLifecycleListener applicationLifecycle : mApplicationListener){
            applicationLifecycle.onTrimMemory(mApplication,level);
        }
    }
}
