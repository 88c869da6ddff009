/*
 * Plugin entry point: starting the bundle calls CatchLogSdk.doCatch, which runs the task-based log
 * upload on its own thread, and stopping does nothing.
 */
package com.didichuxing.afanty.catchlog.activator;

import com.didichuxing.afanty.catchlog.catchlog.CatchLogSdk;
import com.didichuxing.swarm.runtime.SwarmPlugin;

import org.osgi.framework.BundleContext;

public class CatchlogActivator extends SwarmPlugin {
    public CatchlogActivator() {
    }

    @Override
    public void start(BundleContext context) throws Exception {
        CatchLogSdk.doCatch();
    }

    @Override
    public void stop(BundleContext context) throws Exception {

    }


}
