// Stand-in for the swarm runtime SDK's plugin base class (outside code): a plugin is an OSGi bundle activator that
// the launcher starts inside the framework; getInstance()/getBundle() give a plugin its bundle and services.
package com.didichuxing.swarm.runtime;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public abstract class SwarmPlugin implements BundleActivator {
    private static SwarmPlugin instance;
    private Bundle bundle;

    public SwarmPlugin() {
        instance = this;
    }

    public static SwarmPlugin getInstance() {
        return instance;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** Called by the launcher with the framework's bundle before {@link #start(BundleContext)}. */
    public void attach(Bundle bundle) {
        this.bundle = bundle;
    }
}
